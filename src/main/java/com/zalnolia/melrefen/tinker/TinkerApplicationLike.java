/*
 * Application delegate that configures and installs Tinker once the base context is attached, and
 * passes onCreate and onTerminate on to HnaAppProxy.
 */
package com.zalnolia.melrefen.tinker;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.melrefen.airlines.common.HnaAppProxy;
import com.zalnolia.melrefen.tinker.log.TinkerLogger;
import com.zalnolia.melrefen.tinker.util.TinkerInitializer;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

public class TinkerApplicationLike extends DefaultApplicationLike {

    private static final String TAG = "Tinker.SampleApplicationLike";
    private HnaAppProxy hnaAppProxy;

    public TinkerApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent);
        // The proxy is created here so it already exists when onCreate forwards to it.
        this.hnaAppProxy = new HnaAppProxy();
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Setup order: register this delegate, turn on crash protection and upgrade retry, set the
        // logger, then install; Tinker.with comes last, after installation.
        TinkerInitializer.setApplicationLike(this);
        TinkerInitializer.initCrashProtect();
        TinkerInitializer.enableUpgradeRetry();
        TinkerInstaller.setLogIml(new TinkerLogger());
        TinkerInitializer.installTinker(this);
        Tinker.with(getApplication());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        hnaAppProxy.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Termination goes through the static method on HnaAppProxy, not through the hnaAppProxy
        // instance that handled onCreate.
        HnaAppProxy.onTerminate();
    }
}
