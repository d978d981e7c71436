package com.brimemex.toc_list_lib;

import com.brimemex.toclib.TreeViewNode;

/**
 * A row of an on-screen list tree: a group row shows its children while it is expanded.
 */
public class TocListNode extends TreeViewNode {
    private boolean expanded;

    public TocListNode(String numtree) {
        super(numtree);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
