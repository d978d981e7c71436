package com.brimemex.content_view;

import com.brimemex.toclib.TreeViewNode;

/**
 * A page of a content tree: its tree number, its name, its page (file name without ".html"),
 * its id and its guideline. No caller sets the flag, so it is not kept.
 */
public class ContentNode extends TreeViewNode {
    private String nameTree;
    private final String htmlPage;
    private String id;
    private final String guidelineId;

    public ContentNode(String numTree, String nameTree, String htmlPage, String id, boolean flag, String guidelineId) {
        super(numTree);
        this.nameTree = nameTree;
        this.htmlPage = htmlPage;
        this.id = id;
        this.guidelineId = guidelineId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNameTree() {
        return nameTree;
    }

    public void setNameTree(String nameTree) {
        this.nameTree = nameTree;
    }

    public String getHtmlPage() {
        return htmlPage;
    }

    public String getGuidelineID() {
        return guidelineId;
    }
}
