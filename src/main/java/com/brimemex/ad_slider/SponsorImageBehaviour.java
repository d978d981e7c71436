/*
 * Reads the "sponsorImages" array of the loaded behaviour root into a fixed array of image file
 * names.
 */
package com.brimemex.ad_slider;

import com.brimemex.appbehavior.Constants;

import org.json.JSONArray;

/**
 * The sponsor images of behaviour.json ("sponsorImages"): the image file names shown in turn.
 */
public class SponsorImageBehaviour {
    private final String[] images;

    private SponsorImageBehaviour(String[] images) {
        this.images = images;
    }

    public static SponsorImageBehaviour init() {
        // Requires Constants.BehavioralFileObject to be loaded. A missing array gives zero images
        // instead of an error.
        JSONArray arr = Constants.BehavioralFileObject.optJSONArray("sponsorImages");
        String[] images = new String[arr == null ? 0 : arr.length()];
        for (int i = 0; i < images.length; i++) {
            // Each entry is taken with optString, so a value that is not a string is turned into
            // its text form.
            images[i] = arr.optString(i);
        }
        return new SponsorImageBehaviour(images);
    }
}
