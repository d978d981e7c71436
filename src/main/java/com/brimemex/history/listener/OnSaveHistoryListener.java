package com.brimemex.history.listener;

import com.brimemex.history.HistoryBase;

/**
 * Implemented by the host activity: a screen that is left hands on its history piece.
 */
public interface OnSaveHistoryListener {
    void onSaveHistory(HistoryBase<?> piece);
}
