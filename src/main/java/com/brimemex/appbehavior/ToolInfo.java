package com.brimemex.appbehavior;

import com.brimemex.content_view.ContentNode;

import java.io.Serializable;

/**
 * An interactive tool of a guideline: its page (html name), its name and its guideline.
 */
public class ToolInfo extends ContentNode implements Serializable {

    public ToolInfo(String htmlName, String name, String guidelineID) {
        super("1.0.0.0", name, htmlName, htmlName, false, guidelineID);
    }
}
