/*
 * Contract for a navigation bar: its view, left icon and left-click handler.
 */
package com.zalnolia.hnairlib.common;

import android.view.View;

public interface NavibarWrapper {
    View getNavibar();

    void setLeftDrawables(int resId);

    void setLeftClickListener(View.OnClickListener listener);
}
