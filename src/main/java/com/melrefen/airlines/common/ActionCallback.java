package com.melrefen.airlines.common;

import android.app.Activity;

import com.zalnolia.hnairlib.common.LoadingManager;
import com.zalnolia.hnairlib.common.PromptMessage;

/**
 * The action of an error prompt's button (retry, search again...): {@link #execute()} runs when
 * the button is tapped, unless the screen that showed it is finishing or gone.
 */
public abstract class ActionCallback implements LoadingManager.ClickPromptCallback {

    private final Activity activity;

    public ActionCallback(Activity activity) {
        this.activity = activity;
    }

    public abstract void execute();

    @Override
    public void onClickPromptCallback(PromptMessage message) {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        execute();
    }
}
