package com.zalnolia.hnairlib.thread;

import android.os.Handler;
import android.os.Looper;

/** The one handler on the main looper, for posting work to the UI thread. */
public final class MainHandler extends Handler {

    private static volatile MainHandler instance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static MainHandler get() {
        if (instance == null) {
            synchronized (MainHandler.class) {
                if (instance == null) {
                    instance = new MainHandler();
                }
            }
        }
        return instance;
    }
}
