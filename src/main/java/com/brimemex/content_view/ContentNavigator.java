package com.brimemex.content_view;

import com.brimemex.toclib.TreeViewNode;

import java.util.ArrayList;

/**
 * Walks a content tree in page order.
 */
public class ContentNavigator {

    /**
     * The leaf pages under root, depth first, in tree order.
     */
    public static ArrayList<ContentNode> getAllLeafNode(TreeViewNode root) {
        ArrayList<ContentNode> leaves = new ArrayList<>();
        for (TreeViewNode child : root.getChildren()) {
            if (child.isLeafNode()) {
                leaves.add((ContentNode) child);
            } else {
                leaves.addAll(getAllLeafNode(child));
            }
        }
        return leaves;
    }
}
