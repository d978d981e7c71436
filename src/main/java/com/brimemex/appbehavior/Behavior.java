package com.brimemex.appbehavior;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base of the behaviour readers: turns the colour and number arrays of the behaviour JSON into
 * int arrays.
 */
public class Behavior {

    /**
     * Parses colour strings such as "#FF0000". A null array gives null.
     */
    public static int[] getColors(JSONArray colors) throws JSONException {
        if (colors == null) {
            return null;
        }
        int[] result = new int[colors.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = Color.parseColor(colors.getString(i));
        }
        return result;
    }

    public static int[] getInts(JSONArray values) throws JSONException {
        int[] result = new int[values.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.getInt(i);
        }
        return result;
    }
}
