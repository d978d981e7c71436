package com.brimemex.google_analytics;

import android.content.Context;

import com.brimemex.appbehavior.Constants;
import com.brimemex.utils.io.LogCatManager;

import org.json.JSONObject;

/**
 * Stand-in for the analytics service, which is not part of this app: when the behaviour file's
 * "googleAnalytics" setting is on, each viewed screen is recorded to the log (tag
 * GoogleAnalytics) instead of being sent.
 */
public class GoogleAnalyticsTracker {
    public static final String TAG = "GoogleAnalytics";

    public GoogleAnalyticsTracker(Context context) {
    }

    public boolean isOn() {
        JSONObject settings = Constants.BehavioralFileObject.optJSONObject("googleAnalytics");
        return settings != null && settings.optBoolean("enable");
    }

    public void catchOnLoadedViewScreen(String screenName) {
        LogCatManager.printLog(TAG, "screen viewed: " + screenName);
    }
}
