/*
 * Looks up PackageInfo for one named package with no extra flags and returns it through
 * InvokeHandler.invoke.
 */
package com.telriren.android.deviceinfo;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.telriren.android.shell.inter.InvokeHandler;

class PackageInfoFetcher implements InvokeHandler {
    final Context context;
    final String packageName;

    public PackageInfoFetcher(Context ctx, String pkg) {
        context = ctx;
        packageName = pkg;
    }

    public PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Object invoke() {
        return getPackageInfo();
    }
}
