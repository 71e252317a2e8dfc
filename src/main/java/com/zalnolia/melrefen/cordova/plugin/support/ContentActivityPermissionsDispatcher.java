/*
 * Runs ContentActivity.checkUriPermission only once READ_CONTACTS is granted. If the permission is
 * already granted, it runs at once. If a rationale should be shown, the activity gets a request
 * object it can proceed or cancel. Otherwise the system dialog is requested with code 4. The
 * activity must forward onRequestPermissionsResult here so that a grant reaches checkUriPermission
 * and a denial reaches onUriPermissionDenied.
 */
package com.zalnolia.melrefen.cordova.plugin.support;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.PermissionRequest;

import java.lang.ref.WeakReference;

final class ContentActivityPermissionsDispatcher {
    /**
     * Must not clash with other request codes the same activity uses, since results are matched by
     * this value alone.
     */
    private static final int REQUEST_CHECKURIPERMISSION = 4;

    private static final String[] PERMISSION_CHECKURIPERMISSION = new String[] {"android.permission.READ_CONTACTS"};

    private ContentActivityPermissionsDispatcher() {
    }

    static void checkUriPermissionWithPermissionCheck(ContentActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKURIPERMISSION)) {
            target.checkUriPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKURIPERMISSION)) {
            target.onUriPermissionRationale(new ContentActivityCheckUriPermissionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKURIPERMISSION, REQUEST_CHECKURIPERMISSION);
        }
    }

    static void onRequestPermissionsResult(ContentActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // Results for any other request code fall through untouched.
            case REQUEST_CHECKURIPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkUriPermission();
                } else {
                    target.onUriPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class ContentActivityCheckUriPermissionPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a destroyed activity alive; proceed and
         * cancel do nothing once it is gone.
         */
        private final WeakReference<ContentActivity> weakTarget;

        private ContentActivityCheckUriPermissionPermissionRequest(ContentActivity target) {
            this.weakTarget = new WeakReference<ContentActivity>(target);
        }

        @Override
        public final void proceed() {
            ContentActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKURIPERMISSION, REQUEST_CHECKURIPERMISSION);
        }

        @Override
        public final void cancel() {
            ContentActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onUriPermissionDenied();
        }
    }
}
