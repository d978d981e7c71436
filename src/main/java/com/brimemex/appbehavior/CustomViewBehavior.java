package com.brimemex.appbehavior;

import com.brimemex.viewBehavior.ViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen background: its colours from "bgColor".
 */
public class CustomViewBehavior extends ViewBehavior {

    CustomViewBehavior(JSONObject obj) throws JSONException {
        super(obj);
    }
}
