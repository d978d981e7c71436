/*
 * Parses one favourite entry into its chapter-name path and row styling when the object is built;
 * nothing is parsed later.
 */
package com.brimemex.bookmarks;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A favourite bookmark as the favourites file holds it: its chapter names, the colours and font
 * of its row, and its parent's colour code.
 */
public class BookmarkItem {
    private final List<String> bookmarkChapterNameList = new ArrayList<>();
    private final int childTextColor;
    private final String childFontFamily;
    private final int childBgDrawble;
    /**
     * Kept as the raw string and left public, unlike the colours, which are parsed.
     */
    public String colorCodeParent;

    /**
     * chapterNames, childTextColor, childBgColor and colorCodeParent are required: a missing key
     * throws JSONException, and a colour string that cannot be parsed throws
     * IllegalArgumentException from Color.parseColor. Only childFontFamily may be absent, which
     * gives the empty string.
     */
    public BookmarkItem(JSONObject obj) throws JSONException {
        JSONArray names = obj.getJSONArray("chapterNames");
        for (int i = 0; i < names.length(); i++) {
            bookmarkChapterNameList.add(names.getString(i));
        }
        childTextColor = Color.parseColor(obj.getString("childTextColor"));
        childFontFamily = obj.optString("childFontFamily");
        childBgDrawble = Color.parseColor(obj.getString("childBgColor"));
        colorCodeParent = obj.getString("colorCodeParent");
    }

    public List<String> getBookmarkChapterNameList() {
        return bookmarkChapterNameList;
    }

    public int getChildTextColor() {
        return childTextColor;
    }

    public String getChildFontFamily() {
        return childFontFamily;
    }

    public int getChildBgDrawble() {
        return childBgDrawble;
    }
}
