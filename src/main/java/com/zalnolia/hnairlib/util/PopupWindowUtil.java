package com.zalnolia.hnairlib.util;

import android.view.View;

/**
 * Positions a popup next to an anchor view: below it when the screen has room for the popup's
 * content there, otherwise above it.
 */
public final class PopupWindowUtil {

    private PopupWindowUtil() {
    }

    /**
     * Returns the window x/y (screen coordinates of the popup's top-left corner) for showing
     * {@code contentView} at {@code anchorView}. The content view is measured unbounded here, so
     * call this once the popup's content is set.
     */
    public static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        final int screenHeight = anchorView.getResources().getDisplayMetrics().heightPixels;
        final int screenWidth = anchorView.getResources().getDisplayMetrics().widthPixels;
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        windowPos[0] = screenWidth - windowWidth;
        windowPos[1] = isNeedShowUp ? anchorLoc[1] - windowHeight : anchorLoc[1] + anchorHeight;
        return windowPos;
    }
}
