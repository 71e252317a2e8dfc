package com.zalnolia.melrefen.common;

import android.app.Activity;

import com.melrefen.airlines.common.MenuPopWindow;

/**
 * The title bar's drop-down menu of the older screens (book, flight, service, user, ...): the
 * app's {@link MenuPopWindow} under the names its older callers use.
 */
public class ActivityHost extends MenuPopWindow {

    public interface OnMenuItemClickListener {
        /** Return true to handle the item yourself and skip the default navigation. */
        boolean onMenuItemClick(ActivityHost menu, int position);
    }

    public ActivityHost(Activity activity) {
        super(activity);
    }

    public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
        if (listener == null) {
            setItemListener(null);
            return;
        }
        setItemListener(new OnClickItemListener() {
            @Override
            public boolean onClickItem(MenuPopWindow dialog, int type) {
                return listener.onMenuItemClick(ActivityHost.this, type);
            }
        });
    }

    /** Inside the booking flow the user must confirm before leaving it through the menu. */
    public void setInBookingFlow(boolean inBookingFlow) {
        setEnterTipsEnabled(inBookingFlow);
    }

    /** Runs the item's default navigation without asking the listener again. */
    public void selectItem(int position) {
        openPage(position);
    }
}
