/*
 * Lazily reads the next-button image base name from the contentView section of the app-module root
 * and keeps it in one shared instance until reset.
 */
package com.brimemex.content_view;

import android.content.Context;

import com.brimemex.appbehavior.Constants;

import org.json.JSONException;

/**
 * The "contentView" section: the next button image, one file per colour code
 * ("<nextButtonImage>_<colorCode>.png").
 */
public class ContentViewBehavior {
    private static ContentViewBehavior instance;
    private final String nextButtonImage;

    private ContentViewBehavior() throws JSONException {
        nextButtonImage = Constants.BehaviouralAppModuleObject.getJSONObject("contentView").getString("nextButtonImage");
    }

    /**
     * A missing contentView section or nextButtonImage key surfaces as a RuntimeException that
     * carries the JSON message.
     */
    public static ContentViewBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new ContentViewBehavior();
            } catch (JSONException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * For base "next" and colour code "blue" this gives next_blue.png, a file name only with no
     * folder.
     */
    public String getNextButtonImage(String colorCode) {
        return nextButtonImage + "_" + colorCode + ".png";
    }
}
