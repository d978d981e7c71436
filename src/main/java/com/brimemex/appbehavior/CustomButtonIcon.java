package com.brimemex.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An extra icon button: whether it shows, its image, the view id it opens and that view's
 * parameter.
 */
public class CustomButtonIcon {
    private final boolean enable;
    private final String image;
    private final int target;
    private final String extra;

    public CustomButtonIcon(boolean enable, String image, int target, String extra) {
        this.enable = enable;
        this.image = image;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Null when obj has no such key.
     */
    public static CustomButtonIcon init(JSONObject obj, String key) throws JSONException {
        JSONObject button = obj.optJSONObject(key);
        return button == null ? null : new CustomButtonIcon(button.getBoolean("enable"), button.getString("image"),
                button.getInt("target"), button.optString("extra"));
    }
}
