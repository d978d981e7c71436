package com.brimemex.viewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Text and style of a button, read as a TextViewBehavior.
 */
public class ButtonBehavior extends TextViewBehavior {

    public ButtonBehavior(JSONObject obj) throws JSONException {
        super(obj);
    }
}
