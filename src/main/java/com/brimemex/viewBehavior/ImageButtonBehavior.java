package com.brimemex.viewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A button shown as an image: its background and the image file name ("image").
 */
public class ImageButtonBehavior extends ViewBehavior {
    private final String image;

    public ImageButtonBehavior(JSONObject obj) throws JSONException {
        super(obj);
        image = obj.getString("image");
    }

    public String getImage() {
        return image;
    }
}
