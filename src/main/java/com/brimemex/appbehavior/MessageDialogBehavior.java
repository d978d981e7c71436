/*
 * Turns a dialog JSON object into a MessageDialog; both the message and the buttons keys are
 * required.
 */
package com.brimemex.appbehavior;

import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a MessageDialog from a dialog object: "message" and the "buttons" array.
 */
public class MessageDialogBehavior {

    public static MessageDialog init(JSONObject dialogJson) throws JSONException {
        // Button order is kept, so button i of the dialog is entry i of the JSON array; a missing
        // array or message object throws JSONException.
        JSONArray arr = dialogJson.getJSONArray("buttons");
        ButtonBehavior[] buttons = new ButtonBehavior[arr.length()];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new ButtonBehavior(arr.getJSONObject(i));
        }
        return new MessageDialog(new TextViewBehavior(dialogJson.getJSONObject("message")), buttons);
    }
}
