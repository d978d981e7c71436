/*
 * Wraps the required integer "target" of an entry; a missing or non-numeric value throws
 * JSONException.
 */
package com.brimemex.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view id that an entry opens.
 */
public class Target {
    private final int id;

    private Target(int id) {
        this.id = id;
    }

    public static Target init(JSONObject entry) throws JSONException {
        return new Target(entry.getInt("target"));
    }

    public int getId() {
        return id;
    }
}
