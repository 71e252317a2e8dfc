/*
 * Base presenter whose runOnMainThread always posts to the main looper, even when the caller is
 * already on the main thread.
 */
package com.zalnolia.hnairlib.mvp_vm.presenter;

import android.os.Handler;
import android.os.Looper;

/**
 * Presenter
 *
 */
public abstract class MvpPresenter {

    public void runOnMainThread(Runnable runnable) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }
}
