package com.zalnolia.hnairlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A screen's loading manager: the blocking popup holds the back key, prompts offer a retry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingPopupTest {

    @Test
    public void blockingPopupHoldsBackUntilHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingPopup popup = new LoadingPopup(activity);
        popup.setOffset(48);

        assertTrue(popup.canBack());
        popup.showLoading(false, "loading");
        assertTrue(popup.isShowing());
        assertFalse(popup.canBack());

        popup.hideLoading();
        assertFalse(popup.isShowing());
        assertTrue(popup.canBack());

        // a popup that allows back does not hold it
        popup.show(true, null);
        assertTrue(popup.canBack());
        popup.dismiss();
        assertFalse(popup.isShowing());
    }

    @Test
    public void exceptionPromptRetriesOnceAndGoesAway() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        LoadingPopup popup = new LoadingPopup(activity);
        final int[] retries = {0};

        popup.showExceptionPopup(container, "failed", () -> retries[0]++);
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        assertEquals(1, retries[0]);
        assertEquals(0, container.getChildCount());

        popup.showNoDataPopup(container, "no data");
        assertEquals(1, container.getChildCount());
        popup.hideAllViews();
        assertEquals(0, container.getChildCount());
    }
}
