package com.brimemex.modules;

/**
 * Implemented by the host activity: opens the screen of a view id with its parameters.
 */
public interface OnLoadFragment {
    void onLoadFragment(int viewID, Object... params);
}
