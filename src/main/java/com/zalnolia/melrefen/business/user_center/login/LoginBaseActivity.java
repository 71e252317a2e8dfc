package com.zalnolia.melrefen.business.user_center.login;

import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;

/** Base of the older login screens: a title-bar page whose title is set from a string resource. */
public class LoginBaseActivity extends BaseTitleNavigationActivity {

    /** Shows the string resource as the title of the page's title bar. */
    public void setToolbarTitle(int resId) {
        setMiddleTitleRes(resId);
    }
}
