package com.brimemex.appbehavior;

/**
 * The behaviour of links that leave the app, asked for before one is opened.
 */
public class ExternalLinkBehavior {
    private static ExternalLinkBehavior instance;

    public static ExternalLinkBehavior getInstance() {
        if (instance == null) {
            instance = new ExternalLinkBehavior();
        }
        return instance;
    }
}
