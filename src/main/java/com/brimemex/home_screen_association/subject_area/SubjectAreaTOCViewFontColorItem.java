/*
 * Holds the text size, font family, text colour, background colour and sticker colour used to draw
 * one subject area in the table of contents. The constructor fills it and getters expose it.
 */
package com.brimemex.home_screen_association.subject_area;

public class SubjectAreaTOCViewFontColorItem {
    /**
     * The initial three-element arrays are replaced by whatever arrays the constructor receives.
     */
    private int[] stickerColor = new int[3];
    private int[] itemBgColor = new int[3];
    private int textSize;

    private String textFontFamily;
    private int textColor;


    /**
     * The arrays are stored by reference, so changing them through the getters changes this item
     * as well.
     */
    public SubjectAreaTOCViewFontColorItem(int textSize, String textFontFamily, int textColor, int[] itemBgColor, int itemNavigationColor, int[] stickerColor) {
        this.textSize = textSize;
        this.textFontFamily = textFontFamily;
        this.textColor = textColor;
        this.stickerColor = stickerColor;
        this.itemBgColor = itemBgColor;
    }

    public int getTextSize() {
        return this.textSize;
    }

    public String getTextFontFamily() {
        return textFontFamily;
    }

    public int getTextColor() {
        return textColor;
    }

    public int[] getStickerColor() {
        return stickerColor;
    }

    public int[] getItemBgColor() {
        return itemBgColor;
    }

}
