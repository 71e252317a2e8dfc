/*
 * Runs the same package lookup with flag 64, PackageManager.GET_SIGNATURES, so the result includes
 * the package's signing certificates.
 */
package com.telriren.android.deviceinfo;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.telriren.android.shell.inter.InvokeHandler;

class SignedPackageInfoFetcher implements InvokeHandler {
    final Context context;
    final String packageName;

    public SignedPackageInfoFetcher(Context ctx, String pkg) {
        context = ctx;
        packageName = pkg;
    }

    public PackageInfo getSignedPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 64);
        } catch (Exception e) {
            // Failures return null instead of throwing.
            return null;
        }
    }

    @Override
    public Object invoke() {
        return getSignedPackageInfo();
    }
}
