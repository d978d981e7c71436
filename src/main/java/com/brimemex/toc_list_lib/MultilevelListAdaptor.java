package com.brimemex.toc_list_lib;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Shows the visible rows of a MultilevelTreeView; toggle expands or collapses a group row. A
 * missing tree shows no rows.
 */
public class MultilevelListAdaptor<T extends TocListNode> extends ArrayAdapter<T> {
    private final MultilevelTreeView<T> tree;

    public MultilevelListAdaptor(Context context, int layoutRes, MultilevelTreeView<T> tree) {
        super(context, layoutRes, new ArrayList<T>());
        this.tree = tree;
        if (tree != null) {
            addAll(tree.getVisibleNodes());
        }
    }

    /**
     * Expands a collapsed group row or collapses an expanded one; leaf rows stay as they are.
     */
    public void toggle(int position) {
        T node = getItem(position);
        if (!node.isLeafNode()) {
            node.setExpanded(!node.isExpanded());
            setNotifyOnChange(false);
            clear();
            addAll(tree.getVisibleNodes());
            notifyDataSetChanged();
        }
    }
}
