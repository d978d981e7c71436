package com.brimemex.appbehavior;

/**
 * Whether a sticker shows on a TOC, and where.
 */
public class StickerBehavior {
    private final boolean show;
    private final String position;

    public StickerBehavior(boolean show, String position) {
        this.show = show;
        this.position = position;
    }
}
