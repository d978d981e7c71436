package com.brimemex.history.pieces;

import com.brimemex.history.HistoryBase;

/**
 * History of an extra HTML page: its file path and its title.
 */
public class ExtraHtmlViewHistoryPiece extends HistoryBase<Object> {
    private String filePath;
    private String title;

    public ExtraHtmlViewHistoryPiece(int id) {
        super(id);
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
