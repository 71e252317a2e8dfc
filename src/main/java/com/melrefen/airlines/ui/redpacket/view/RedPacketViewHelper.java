/*
 * Lays a transparent TextureView over the activity's decor view and drives a RedPacketRender on
 * it. startRain rejects overlapping or empty runs, reports onStart, and then createRenderer adds
 * the view and starts the thread. The renderer's callbacks arrive on its own thread, so they
 * switch to the UI thread to report onShow and, at the end, to remove the view, reset state and
 * report onFinish.
 */
package com.melrefen.airlines.ui.redpacket.view;

import android.app.Activity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 天女散花
 */
public class RedPacketViewHelper {
    public TextureView textureView;
    public RedPacketRender renderer;
    public Activity activity;
    /**
     * True from startRain until removeRainView resets it; while it is true, startRain returns
     * false.
     */
    public boolean running;
    public GiftRainListener listener;

    public RedPacketViewHelper(Activity activity) {
        this.activity = activity;
    }

    public void stop() {
        if (renderer != null) {
            renderer.stopRendering();
        }
    }

    /**
     * Only packets.size() is read, as the renderer's packet count; the elements themselves are not
     * used.
     */
    public final void createRenderer(List packets) {
        textureView = new TextureView(activity);
        textureView.setOpaque(false);
        final ViewGroup decorView =
                (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(textureView);

        renderer = new RedPacketRender(
                activity.getResources(),
                packets.size()
        );
        renderer.setStateChangeListener(new RedPacketRender.OnStateChangeListener() {
            @Override
            public void onStart() {
                if (textureView != null &&
                        activity != null &&
                        !activity.isFinishing()) {
                    // The renderer calls back on its render thread, so view changes are posted
                    // with runOnUiThread.
                    activity.runOnUiThread(() -> showRainView());
                }
            }

            @Override
            public void onStop() {
                if (activity != null &&
                        !activity.isFinishing()) {
                    activity.runOnUiThread(() -> removeRainView(decorView));
                }
            }

            public final void showRainView() {
                textureView.setVisibility(View.VISIBLE);
                listener.onShow();
            }

            // Nulling textureView and renderer makes a later stop() do nothing and lets the next
            // startRain build fresh ones; onFinish fires even when the view was already removed.
            public final void removeRainView(ViewGroup decorView) {
                if (textureView != null) {
                    textureView.setVisibility(View.GONE);
                    textureView.setSurfaceTextureListener(null);
                    decorView.removeView(textureView);
                    textureView = null;
                    renderer = null;
                    running = false;
                }
                listener.onFinish();
            }
        });
        // The view is already attached when the listener is set, and run waits on the lock until
        // the texture callback arrives.
        textureView.setSurfaceTextureListener(renderer);
        renderer.start();
    }

    public boolean startRain(List packets, GiftRainListener listener) {
        // An empty list or a rain in progress returns false before the listener is stored or
        // called.
        if (running || packets.isEmpty()) {
            return false;
        }
        running = true;
        this.listener = listener;
        listener.onStart();
        createRenderer(packets);
        return true;
    }

    public interface GiftRainListener {
        void onStart();

        void onShow();

        void onFinish();
    }
}
