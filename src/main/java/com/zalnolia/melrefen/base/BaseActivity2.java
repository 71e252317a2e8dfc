package com.zalnolia.melrefen.base;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zalnolia.melrefen.R;

/**
 * Title-bar screen whose title reads "from - to": the left text (tv_left) holds the departure,
 * the middle title the connecting text and the right text the arrival.
 */
public class BaseActivity2 extends BaseTitleNavigationActivity {
    /** This screen, for the places that need an Activity. */
    protected final Activity activity = this;

    /** Sets up the title bar; the right-hand icon (menu) shows only when asked for. */
    protected final void initTitleBar(boolean showRightIcon) {
        if (!showRightIcon) {
            hideRightIcon();
        }
    }

    /** Departure text at the left of the title bar (next to the back arrow). */
    protected final void setLeftTitle(String text) {
        View left = findViewById(R.id.tv_left);
        if (left instanceof TextView) {
            ((TextView) left).setText(text);
        }
    }

    /** Arrival text at the right of the title bar. */
    protected final void setRightTitle(String text) {
        setRightText(text);
    }
}
