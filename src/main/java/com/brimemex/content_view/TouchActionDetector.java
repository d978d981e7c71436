package com.brimemex.content_view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.brimemex.dialog.Callback;

/**
 * Reports the gestures of a page to its action: 101 for a single tap. It consumes no event, so the
 * page itself still scrolls, zooms and takes its taps.
 */
public class TouchActionDetector extends GestureDetector.SimpleOnGestureListener {
    public static final int SINGLE_TAP = 101;
    private Callback action;

    public void setAction(Callback action) {
        this.action = action;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (action != null) {
            action.callback(SINGLE_TAP);
        }
        return false;
    }
}
