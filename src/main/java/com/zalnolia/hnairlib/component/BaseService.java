/*
 * Base service that creates a shared toast helper in onCreate and sends toasts to the application
 * when it implements ComponentCommon, otherwise to that helper.
 */
package com.zalnolia.hnairlib.component;

import android.app.Service;
import android.content.Context;

import com.zalnolia.hnairlib.component.impl.ComponentCommonImpl;
import com.zalnolia.hnairlib.component.interfacz.ComponentCommon;

public abstract class BaseService extends Service implements ComponentCommon {
    public ComponentCommon componentCommon;
    public final BaseService service = this;

    @Override
    public void onCreate() {
        super.onCreate();
        // The helper exists only from onCreate on, so the showToast fallback requires onCreate to
        // have run.
        componentCommon = new ComponentCommonImpl(this);
    }

    @Override
    public void showToast(CharSequence charSequence) {
        Context applicationContext = getApplicationContext();
        if (applicationContext instanceof ComponentCommon) {
            ((ComponentCommon) applicationContext).showToast(charSequence);
        } else {
            componentCommon.showToast(charSequence);
        }
    }
}
