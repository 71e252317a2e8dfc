package com.melrefen.airlines.ui.redpacket.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Spins a view around its X axis, its Y axis or both, from its current rotation by a number of
 * degrees. Built with {@link Builder}; {@link #rotate} replaces a spin that is still running.
 */
public class Rotatable {
    public static final int ROTATE_X = 0;
    public static final int ROTATE_Y = 1;
    public static final int ROTATE_BOTH = 2;

    private final View view;
    private final int direction;
    private AnimatorSet running;

    private Rotatable(Builder builder) {
        this.view = builder.view;
        this.direction = builder.direction;
        if (builder.distance > 0) {
            // A larger camera distance flattens the perspective of the 3D turn.
            float density = view.getResources().getDisplayMetrics().density;
            view.setCameraDistance(builder.distance * density * 100f);
        }
    }

    /** Spins in the direction given at build time. */
    public void rotate(float degrees, long duration, Animator.AnimatorListener listener) {
        rotate(direction, degrees, duration, listener);
    }

    /**
     * Turns the view by degrees over duration milliseconds; listener (may be null) gets the
     * animator's start, end, cancel and repeat.
     */
    public void rotate(int direction, float degrees, long duration, Animator.AnimatorListener listener) {
        cancel();
        List<Animator> parts = new ArrayList<>();
        if (direction == ROTATE_X || direction == ROTATE_BOTH) {
            parts.add(ObjectAnimator.ofFloat(view, View.ROTATION_X, view.getRotationX(), view.getRotationX() + degrees));
        }
        if (direction == ROTATE_Y || direction == ROTATE_BOTH) {
            parts.add(ObjectAnimator.ofFloat(view, View.ROTATION_Y, view.getRotationY(), view.getRotationY() + degrees));
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(parts);
        set.setDuration(duration);
        set.setInterpolator(new LinearInterpolator());
        if (listener != null) {
            set.addListener(listener);
        }
        running = set;
        set.start();
    }

    /** Stops a running spin where it is; does nothing when none runs. */
    public void cancel() {
        if (running != null) {
            running.cancel();
            running = null;
        }
    }

    public static class Builder {
        private final View view;
        private int direction = ROTATE_BOTH;
        private int distance;

        public Builder(View view) {
            this.view = view;
        }

        /** ROTATE_X, ROTATE_Y or ROTATE_BOTH. */
        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        /** Camera distance for the 3D turn, in units of 100 dp; 0 keeps the view's own. */
        public Builder setDistance(int distance) {
            this.distance = distance;
            return this;
        }

        public Rotatable build() {
            return new Rotatable(this);
        }
    }
}
