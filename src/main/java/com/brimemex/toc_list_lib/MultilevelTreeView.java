package com.brimemex.toc_list_lib;

import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.toclib.TreeViewNode;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;

/**
 * The tree behind an expandable list: the visible rows are the root's children and, below each
 * expanded row, its own visible rows.
 */
public class MultilevelTreeView<T extends TocListNode> extends TreeView<T> {

    public MultilevelTreeView(T root) {
        super(root);
    }

    /**
     * A node whose parent is missing is logged and left out.
     */
    @Override
    public void addChild(T node) {
        try {
            super.addChild(node);
        } catch (NoNodeFoundException e) {
            LogCatManager.printLog(e);
        }
    }

    public ArrayList<T> getVisibleNodes() {
        ArrayList<T> visible = new ArrayList<>();
        addVisible(getRoot(), visible);
        return visible;
    }

    @SuppressWarnings("unchecked")
    private void addVisible(TreeViewNode parent, ArrayList<T> visible) {
        for (TreeViewNode child : parent.getChildren()) {
            T node = (T) child;
            visible.add(node);
            if (node.isExpanded()) {
                addVisible(node, visible);
            }
        }
    }
}
