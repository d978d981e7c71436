package com.brimemex.toclib;

import java.util.HashMap;

/**
 * A tree of nodes that arrive parent first, each placed under the node whose tree number is its
 * parent's.
 */
public class TreeView<T extends TreeViewNode> {
    private final TreeViewNode root;
    private final HashMap<String, TreeViewNode> nodes = new HashMap<>();

    public TreeView() {
        this(new TreeViewNode("0.0.0.0"));
    }

    protected TreeView(TreeViewNode root) {
        this.root = root;
        nodes.put(root.getNumTree(), root);
    }

    public TreeViewNode getRoot() {
        return root;
    }

    public void addChild(T node) throws NoNodeFoundException {
        TreeViewNode parent = nodes.get(node.getParentNumTree());
        if (parent == null) {
            throw new NoNodeFoundException("No parent for node " + node.getNumTree());
        }
        parent.getChildren().add(node);
        nodes.put(node.getNumTree(), node);
    }
}
