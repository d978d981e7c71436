/*
 * Holds the styling of one list level, built either from explicit values or from a level object of
 * the behaviour JSON, as GuidelineTOCItemDesign does for each level. Colour arrays go through
 * Behavior.getColors, so each entry must be a parseable colour string.
 */
package com.brimemex.content_view;

import com.brimemex.appbehavior.Behavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The design of one list level or bar: background colours, text colour, size, weight and font,
 * the colour code of its images and its border (sticker) colour.
 */
public class NavigationBarColors {
    private final int[] listItemBgColor;
    private final int textColor;
    private final int textSize;
    private final int fontWeight;
    private String textFontFamily;
    private String colorCode;
    private final int[] stickerColor;

    /**
     * Font family and colour code stay null for objects built this way, so their getters return
     * null.
     */
    public NavigationBarColors(int backgroundColor, int borderWidth, int textColor, int gravity, int textSize,
                               int[] listItemBgColor, int[] stickerColor, int fontWeight) {
        this.textColor = textColor;
        this.textSize = textSize;
        this.listItemBgColor = listItemBgColor;
        this.stickerColor = stickerColor;
        this.fontWeight = fontWeight;
    }

    public NavigationBarColors(JSONObject level) throws JSONException {
        // bgColor, textColor, fontSize and colorCode are required; fontWeight defaults to 0 and
        // fontFamily to the empty string, and a missing stickerColor leaves the sticker colours
        // null.
        listItemBgColor = Behavior.getColors(level.getJSONArray("bgColor"));
        // Only the first text colour is kept; an empty textColor array throws
        // ArrayIndexOutOfBoundsException.
        textColor = Behavior.getColors(level.getJSONArray("textColor"))[0];
        textSize = level.getInt("fontSize");
        fontWeight = level.optInt("fontWeight");
        textFontFamily = level.optString("fontFamily");
        colorCode = level.getString("colorCode");
        stickerColor = Behavior.getColors(level.optJSONArray("stickerColor"));
    }

    public int[] getListItemBgColor() {
        return listItemBgColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getFontWeight() {
        return fontWeight;
    }

    public String getTextFontFamily() {
        return textFontFamily;
    }

    public String getColorCode() {
        return colorCode;
    }

    public int[] getStickerColor() {
        return stickerColor;
    }
}
