package com.brimemex.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The legal-information splash of a TOC section: whether it shows and which page it shows.
 */
public class LegalInfoSplash {
    private final boolean enable;
    private final String htmlPage;

    private LegalInfoSplash(boolean enable, String htmlPage) {
        this.enable = enable;
        this.htmlPage = htmlPage;
    }

    /**
     * Null when the section has no "legalInfoSplash" object.
     */
    public static LegalInfoSplash init(JSONObject tocSection) throws JSONException {
        JSONObject obj = tocSection.optJSONObject("legalInfoSplash");
        return obj == null ? null : new LegalInfoSplash(obj.getBoolean("enable"), obj.optString("htmlPage"));
    }
}
