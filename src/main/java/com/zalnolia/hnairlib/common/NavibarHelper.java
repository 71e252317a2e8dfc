/*
 * Forwards navigation-bar calls to a NavibarWrapper. It uses the one supplied to the constructor,
 * or creates an HnaNavibar from the context when none is given.
 */
package com.zalnolia.hnairlib.common;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

public class NavibarHelper {
    public NavibarWrapper navibar;
    public boolean enabled = false;
    public Context context;

    public NavibarHelper(Context ctx) {
        this(ctx, null);
    }

    /**
     * A null custom wrapper falls back to a new HnaNavibar built from ctx.
     */
    public NavibarHelper(Context ctx, @Nullable NavibarWrapper custom) {
        context = ctx;
        if (custom != null) {
            navibar = custom;
        } else {
            navibar = new HnaNavibar(ctx);
        }
    }

    /**
     * Returns whatever view the chosen wrapper supplies.
     */
    public View getNavibarView() {
        return navibar.getNavibar();
    }

    /*
                            非标准usage封装                              */
    public void setLeftDrawables(int resId) {
        navibar.setLeftDrawables(resId);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        navibar.setLeftClickListener(listener);
    }
}
