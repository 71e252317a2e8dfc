package com.telriren.android.connect.binder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telriren.android.shell.inter.InvokeHandler;

class PackageInfoHandler implements InvokeHandler {

    final Context context;

    public PackageInfoHandler(Context context) {
        this.context = context;
    }

    @Override
    public Object invoke() {
        return this.getPackageInfo2();
    }

    public PackageInfo getPackageInfo2() {
        try {
            String packageName = SignatureHashService.notifyFinished();
            int flags = PackageManager.GET_SIGNATURES;
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, flags);
            return packageInfo;
        } catch (Exception e) {
            return null;
        }
    }
}
