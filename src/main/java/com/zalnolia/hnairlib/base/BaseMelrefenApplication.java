/*
 * Application class whose only startup step is its base class's onCreate.
 */
package com.zalnolia.hnairlib.base;

import com.selnotro.common.component.BaseApplication;

public class BaseMelrefenApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
