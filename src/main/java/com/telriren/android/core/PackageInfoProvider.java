/*
 * InvokeHandler whose invoke returns the PackageInfo for the context's own package, looked up with
 * no flags, or null when the lookup throws.
 */
package com.telriren.android.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telriren.android.shell.inter.InvokeHandler;

class PackageInfoProvider implements InvokeHandler {
    final FingerprintManager owner;
    final Context context;

    public PackageInfoProvider(FingerprintManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public Object invoke() {
        return getPackageInfo();
    }

    public PackageInfo getPackageInfo() {
        try {
            PackageManager pkgManager = context.getPackageManager();
            // With flags 0, PackageManager fills in only the basic fields, such as the version,
            // and leaves out components and permissions.
            return pkgManager.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
