package com.brimemex.viewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Text and style of an input box, read as a TextViewBehavior.
 */
public class EditTextBehavior extends TextViewBehavior {

    public EditTextBehavior(JSONObject obj) throws JSONException {
        super(obj);
    }
}
