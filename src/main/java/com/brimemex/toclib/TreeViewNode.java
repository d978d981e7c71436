package com.brimemex.toclib;

import java.util.ArrayList;

/**
 * A node placed by its tree number "a.b.c.d": the root is "0.0.0.0", "3.0.0.0" is its third
 * child, "3.2.0.0" the second child of that one. The level is the count of leading non-zero
 * parts, so the root is level 0.
 */
public class TreeViewNode {
    private final String numTree;
    private final ArrayList<TreeViewNode> children = new ArrayList<>();

    public TreeViewNode(String numTree) {
        this.numTree = numTree;
    }

    public String getNumTree() {
        return numTree;
    }

    public int getLevel() {
        int level = 0;
        for (String part : numTree.split("\\.")) {
            if (Integer.parseInt(part) == 0) {
                break;
            }
            level++;
        }
        return level;
    }

    /**
     * "3.2.0.0" gives "3.0.0.0"; a top-level node gives the root's "0.0.0.0".
     */
    String getParentNumTree() {
        String[] parts = numTree.split("\\.");
        int level = getLevel();
        if (level > 0) {
            parts[level - 1] = "0";
        }
        return String.join(".", parts);
    }

    public boolean isLeafNode() {
        return children.isEmpty();
    }

    public ArrayList<TreeViewNode> getChildren() {
        return children;
    }
}
