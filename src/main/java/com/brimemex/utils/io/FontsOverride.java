package com.brimemex.utils.io;

import android.graphics.Typeface;

import com.brimemex.appbehavior.Constants;

import java.io.File;

/**
 * Finds a font of the data folder's fonts folder by family name ("<family>.ttf").
 */
public class FontsOverride {

    /**
     * Null when the data folder has no such font.
     */
    public static Typeface getFontTypeface(String family) {
        File font = new File(Constants.getFontsPath(), family + ".ttf");
        return font.exists() ? Typeface.createFromFile(font) : null;
    }
}
