package com.brimemex.history;

/**
 * A piece of the screen history: the view id that reopens the screen, and the data it needs.
 */
public class HistoryBase<T> {
    private final int id;
    private T dataNode;

    public HistoryBase(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public T getDataNode() {
        return dataNode;
    }

    public void setDataNode(T dataNode) {
        this.dataNode = dataNode;
    }
}
