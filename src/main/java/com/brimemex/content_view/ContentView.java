package com.brimemex.content_view;

/**
 * The earlier content view's touch state, still read by its pages.
 */
public class ContentView {
    /**
     * Y position of the last touch down on a page.
     */
    public static int yTouch;
}
