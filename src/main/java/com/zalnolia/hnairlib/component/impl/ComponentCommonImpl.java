/*
 * Shows long toasts built from the application context. showToast makes sure the toast is shown on
 * the main thread: it shows at once when ThreadUtil reports the main thread, and otherwise posts
 * the work to the main looper.
 */
package com.zalnolia.hnairlib.component.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zalnolia.hnairlib.component.interfacz.ComponentCommon;
import com.zalnolia.hnairlib.util.ThreadUtil;
import com.zalnolia.hnairlib.util.ToastUtil;

/**
 * 常用策略的实现
 *
 */
public class ComponentCommonImpl implements ComponentCommon {

    public final Context context;

    public ComponentCommonImpl(Context context) {
        this.context = context;
    }

    public final void showToastNow(CharSequence text) {
        ToastUtil.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showToast(final CharSequence text) {
        if (!ThreadUtil.isMainThread()) {
            // A new Handler on the main looper is made for each off-thread call. The text is final
            // so the posted Runnable can still read it when it runs later.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToastNow(text);
                }
            });
        } else {
            showToastNow(text);
        }
    }
}
