package com.melrefen.airlines.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The booking screen's bottom book-button container (bt_book_ticket_layout). The button inside it
 * stays disabled until the screen calls enableBook; stopLoading ends a running price check, and
 * refresh applies the current state to the container and its children again.
 */
public class BookButtonLayout extends FrameLayout {
    private boolean bookEnabled;
    private boolean loading;

    public BookButtonLayout(Context context) {
        super(context);
    }

    public BookButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lets the user book: the layout and its children become enabled. */
    public void enableBook() {
        bookEnabled = true;
        loading = false;
        refresh();
    }

    /** Ends the loading state shown while the price is being checked. */
    public void stopLoading() {
        loading = false;
        refresh();
    }

    /** Applies the enabled state to the layout and every child again and redraws it. */
    public void refresh() {
        boolean enabled = bookEnabled && !loading;
        setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setEnabled(enabled);
        }
        setAlpha(enabled ? 1.0F : 0.5F);
        invalidate();
    }
}
