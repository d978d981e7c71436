/*
 * Swaps a ViewAnimator to its next child, sliding the outgoing and incoming views horizontally by
 * one parent width over 300 ms.
 */
package com.brimemex.animations;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

/**
 * Turns a ViewAnimator to its next child, sliding in the given direction.
 */
public class AnimationFactory {
    private static final long DURATION = 300;

    public enum FlipDirection {
        LEFT_RIGHT, RIGHT_LEFT
    }

    public static void flipTransition(ViewAnimator viewAnimator, FlipDirection direction) {
        // LEFT_RIGHT gives from = -1. The new child slides in from one width to the left (-1 to 0)
        // and the old one leaves to the right (0 to +1), so content moves rightward; RIGHT_LEFT
        // mirrors this.
        float from = direction == FlipDirection.LEFT_RIGHT ? -1f : 1f;
        viewAnimator.setInAnimation(slide(from, 0f));
        viewAnimator.setOutAnimation(slide(0f, -from));
        viewAnimator.showNext();
    }

    private static Animation slide(float fromX, float toX) {
        // Offsets are fractions of the parent's width; the vertical offset stays 0 at both ends.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
                Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(DURATION);
        return animation;
    }
}
