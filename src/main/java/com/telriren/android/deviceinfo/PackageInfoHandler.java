/*
 * Returns, through the InvokeHandler callback, the PackageInfo for the package that owns the
 * stored Context, queried from its PackageManager with flags 0.
 */
package com.telriren.android.deviceinfo;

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
        return getPackageInfo5();
    }

    public PackageInfo getPackageInfo5() {
        // Any failure, including a package that is not found, returns null instead of throwing, so
        // callers of invoke must handle null.
        try {
            Context ctx = this.context;
            PackageManager packageManager = ctx.getPackageManager();
            String packageName = ctx.getPackageName();
            return packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }
}
