package com.brimemex.dialog;

/**
 * An action handed to a dialog or a gesture detector.
 */
public interface Callback {
    Object callback(Object... params);
}
