package com.brimemex.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the "background" object of a screen section.
 */
public class BackgroundViewHandler {

    public static CustomViewBehavior init(JSONObject section) throws JSONException {
        return new CustomViewBehavior(section.optJSONObject("background"));
    }
}
