package com.telriren.android.connect.binder;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.telriren.android.shell.inter.InvokeHandler;

class PackageInfoInvoker implements InvokeHandler
{
    final Context context;

    public PackageInfoInvoker(Context context) {
        this.context = context;
    }

    @Override
    public Object invoke() {
        return fetchPackageInfo();
    }

    public PackageInfo fetchPackageInfo() {
        try {
            return this.context.getPackageManager().getPackageInfo(SignedTokenService.notifyFinished(), 64);
        } catch (Exception unused) {
            return null;
        }
    }
}
