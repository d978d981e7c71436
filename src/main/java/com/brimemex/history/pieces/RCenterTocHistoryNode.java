package com.brimemex.history.pieces;

/**
 * History of the resource center list: its first visible row.
 */
public class RCenterTocHistoryNode {
    private final int firstVisiblePosition;

    public RCenterTocHistoryNode(int firstVisiblePosition) {
        this.firstVisiblePosition = firstVisiblePosition;
    }

    public int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }
}
