/*
 * Runs PictureSelectActivity.checkUriPermission once WRITE_EXTERNAL_STORAGE is granted, requesting
 * it with code 7 when it is missing and showing no rationale step. The activity must forward
 * permission results here; a denial calls onLocationPermissionDenied.
 */
package com.zalnolia.melrefen.cordova.plugin.support;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PictureSelectActivityPermissionsDispatcher {
    private static final int REQUEST_CHECKURIPERMISSION = 7;

    private static final String[] PERMISSION_CHECKURIPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private PictureSelectActivityPermissionsDispatcher() {
    }

    static void checkUriPermissionWithPermissionCheck(PictureSelectActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKURIPERMISSION)) {
            target.checkUriPermission();
        } else {
            // Asks the system directly even if the user declined before, since there is no
            // rationale branch.
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKURIPERMISSION, REQUEST_CHECKURIPERMISSION);
        }
    }

    static void onRequestPermissionsResult(PictureSelectActivity target, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECKURIPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkUriPermission();
                } else {
                    target.onLocationPermissionDenied();
                }
                break;
            // Results for other request codes are ignored.
            default:
                break;
        }
    }
}
