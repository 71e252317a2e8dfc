package com.zalnolia.melrefen.base;

import com.melrefen.airlines.di.AppInjector;

/**
 * Base fragment of the older screens: {@link BaseAppFragment} (loading popup, work thread, back
 * handling) plus the login state its title bars read.
 */
public class BaseFragment extends BaseAppFragment {

    /** True while a user is logged in. */
    protected boolean isLoggedIn() {
        return AppInjector.getUserManager().isLogin();
    }
}
