package com.melrefen.airlines.common.utils;

import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Small view effects of the older booking screens.
 */
public final class ViewUtils {

    private static final long HIGHLIGHT_MILLIS = 300L;

    private ViewUtils() {
    }

    /**
     * Draws attention to a row the user must act on: it blinks (alpha 1 -> 0.3 -> 1) twice.
     */
    public static void highlight(View view) {
        if (view == null) {
            return;
        }
        AlphaAnimation blink = new AlphaAnimation(1f, 0.3f);
        blink.setDuration(HIGHLIGHT_MILLIS);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(3);
        view.startAnimation(blink);
    }

    /**
     * Call before showing children of the group: the visibility changes that follow are
     * animated by a delayed layout transition.
     */
    public static void prepareShow(View view) {
        if (view instanceof ViewGroup) {
            TransitionManager.beginDelayedTransition((ViewGroup) view);
        }
    }

    /**
     * Call after hiding children of the group: a transition still running is ended, so the group
     * shows its final state at once.
     */
    public static void finishHide(View view) {
        if (view instanceof ViewGroup) {
            TransitionManager.endTransitions((ViewGroup) view);
        }
    }
}
