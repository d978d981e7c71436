/*
 * Lazily builds one shared reader of the extraHtmlView section of the app-module root, after
 * HeaderBehavior has read that section's header and tracking settings. The default page path can
 * be replaced at run time, while the PDF page path stays as read. reset drops the instance, so the
 * next getInstance reads the JSON again.
 */
package com.brimemex.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "extraHtmlView" section: the page shown when none is given, and the PDF page that the
 * flip control turns to.
 */
public class ExtraHtmlViewBehavior extends HeaderBehavior {
    private static final String EXTRA_HTML_VIEW = "extraHtmlView";
    private static ExtraHtmlViewBehavior instance;
    private String htmlPagePath;
    private final String pdfPagePath;

    /**
     * Both keys are required: a missing htmlPagePath or pdfPagePath throws JSONException.
     */
    private ExtraHtmlViewBehavior() throws ResourceNotFoundOrCorruptException, JSONException {
        super(Constants.BehaviouralAppModuleObject, EXTRA_HTML_VIEW);
        JSONObject obj = Constants.BehaviouralAppModuleObject.getJSONObject(EXTRA_HTML_VIEW);
        htmlPagePath = obj.getString("htmlPagePath");
        pdfPagePath = obj.getString("pdfPagePath");
    }

    public static ExtraHtmlViewBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new ExtraHtmlViewBehavior();
            } catch (ResourceNotFoundOrCorruptException | JSONException e) {
                // Wraps the checked failures so callers need no try block; only the message is
                // kept.
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public String getHtmlPagePath() {
        return htmlPagePath;
    }

    public void setHtmlPagePath(String htmlPagePath) {
        this.htmlPagePath = htmlPagePath;
    }

    public String getPdfPagePath() {
        return pdfPagePath;
    }
}
