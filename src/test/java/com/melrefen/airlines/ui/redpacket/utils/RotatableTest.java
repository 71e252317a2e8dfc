package com.melrefen.airlines.ui.redpacket.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The red-packet spin: the packet turns by the given degrees and reports start and end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RotatableTest {

    @Test
    public void spinAroundYTurnsTheViewAndReportsStartAndEnd() {
        View packet = new View(RuntimeEnvironment.getApplication());
        final boolean[] started = {false};
        final boolean[] ended = {false};
        Rotatable rotatable = new Rotatable.Builder(packet).setDirection(Rotatable.ROTATE_Y).setDistance(100).build();

        rotatable.rotate(Rotatable.ROTATE_Y, 720f, 2000, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                started[0] = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ended[0] = true;
            }
        });
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertTrue(started[0]);
        assertTrue(ended[0]);
        assertEquals(720f, packet.getRotationY(), 0.01f);
        assertEquals(0f, packet.getRotationX(), 0.01f);
    }

    @Test
    public void cancelStopsTheSpinBeforeItEnds() {
        View packet = new View(RuntimeEnvironment.getApplication());
        final boolean[] ended = {false};
        Rotatable rotatable = new Rotatable.Builder(packet).build();

        rotatable.rotate(Rotatable.ROTATE_BOTH, 360f * 20, 30 * 1000, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ended[0] = true;
            }
        });
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        rotatable.cancel();
        float stoppedAt = packet.getRotationY();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertTrue(stoppedAt > 0f);
        assertTrue(stoppedAt < 7200f);
        assertEquals(stoppedAt, packet.getRotationY(), 0.01f);
        assertEquals(stoppedAt, packet.getRotationX(), 0.01f);
    }
}
