package com.brimemex.appbehavior;

/**
 * Shared settings for links that leave the app.
 */
public class ExternalLinkBehavior {
    private static ExternalLinkBehavior instance;

    public static ExternalLinkBehavior getInstance() {
        if (instance == null) {
            instance = new ExternalLinkBehavior();
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }
}
