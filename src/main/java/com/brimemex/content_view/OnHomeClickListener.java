package com.brimemex.content_view;

/**
 * Implemented by the host activity: the navigation bar's home button.
 */
public interface OnHomeClickListener {
    void onHomeClick();
}
