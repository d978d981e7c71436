package com.brimemex.viewBehavior;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;

import com.brimemex.appbehavior.Behavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The background of a view: one colour, or a top-to-bottom gradient of several, with an optional
 * border of its own colour and a width per side (left, top, right, bottom).
 */
public class ViewBehavior extends Behavior {
    private int[] bgColor;
    private int[] strokeColor;
    private int[] strokeWidth;
    protected Drawable backgroundDrawable;

    public ViewBehavior(int[] bgColor) {
        this.bgColor = bgColor;
    }

    public ViewBehavior(ViewBehavior behavior) {
        copyStyle(behavior);
    }

    /**
     * Reads "bgColor"; a null object leaves the view's background as it is.
     */
    public ViewBehavior(JSONObject obj) throws JSONException {
        if (obj != null) {
            bgColor = getColors(obj.optJSONArray("bgColor"));
        }
    }

    /**
     * Sets the background of every view; fails, changing nothing, when a view is missing.
     */
    public boolean apply(View... views) {
        if (views == null) {
            return false;
        }
        for (View view : views) {
            if (view == null) {
                return false;
            }
        }
        for (View view : views) {
            Drawable background = createBackground();
            if (background != null) {
                view.setBackground(background);
            }
        }
        return true;
    }

    private Drawable createBackground() {
        if (backgroundDrawable != null) {
            return backgroundDrawable;
        }
        if (bgColor == null || bgColor.length == 0) {
            return null;
        }
        Drawable fill = bgColor.length == 1 ? new ColorDrawable(bgColor[0])
                : new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, bgColor);
        if (strokeColor == null || strokeColor.length == 0 || strokeWidth == null) {
            return fill;
        }
        LayerDrawable layers = new LayerDrawable(new Drawable[]{new ColorDrawable(strokeColor[0]), fill});
        layers.setLayerInset(1, strokeWidth[0], strokeWidth[1], strokeWidth[2], strokeWidth[3]);
        return layers;
    }

    public void copyStyle(ViewBehavior behavior) {
        this.bgColor = behavior.bgColor;
        this.strokeColor = behavior.strokeColor;
        this.strokeWidth = behavior.strokeWidth;
        this.backgroundDrawable = behavior.backgroundDrawable;
    }

    /**
     * Maps "left", "right", "top", "bottom" (by first letter) to Gravity; anything else centres.
     */
    @SuppressLint("RtlHardcoded")
    public int convertGravity(String align) throws JSONException {
        align = align.toLowerCase();
        if (align.startsWith("l")) {
            return Gravity.LEFT;
        } else if (align.startsWith("r")) {
            return Gravity.RIGHT;
        } else if (align.startsWith("t")) {
            return Gravity.TOP;
        } else if (align.startsWith("b")) {
            return Gravity.BOTTOM;
        }
        return Gravity.CENTER;
    }

    public int[] getBgColor() {
        return bgColor;
    }

    public void setStrokeColor(int[] strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(int[] strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
