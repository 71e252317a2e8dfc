package com.zalnolia.hnairlib.mvp;

/**
 * V ties a presenter to a view type that accepts Subscription objects through IView.
 */
public class BasePresenter<V extends IView> implements IPresenter {

    private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());

    /** Runs the task on the main thread: at once when already there, else posted to it. */
    protected void runOnUiThread(Runnable runnable) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
