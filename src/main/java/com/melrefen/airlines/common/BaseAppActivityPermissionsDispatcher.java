/*
 * Checks, requests and dispatches Android runtime permissions for BaseAppActivity, with one
 * permission group per feature. Each requestXxxWithCheck method calls the activity's granted
 * callback at once when every permission in its group is already held. Otherwise it asks the
 * system using that group's request code. onRequestPermissionsResult maps the code back to its
 * group and calls the granted, never-ask or denied callback, so it works only when the activity
 * passes its own permission results here.
 */
package com.melrefen.airlines.common;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * BaseAppActivity 运行时权限的检查、申请与结果分发
 */
final class BaseAppActivityPermissionsDispatcher {

    /**
     * Request codes are the only link between a request and its result, so each group needs a
     * distinct value. Codes 0 to 7 map one-to-one to the groups below.
     */
    private static final int REQUEST_AUTHMEDIASDCARDPERMISSION = 0;
    private static final int REQUEST_AUTHSDCARDPERMISSION = 1;
    private static final int REQUEST_CAMERAPERMISSION = 2;
    private static final int REQUEST_CHECKCONTACTPERMISSION = 3;
    private static final int REQUEST_CHECKLOCATIONPERMISSION = 4;
    private static final int REQUEST_MEDIAPERMISSION = 5;
    private static final int REQUEST_MICROPHONEPERMISSION = 6;
    private static final int REQUEST_NOTIFICATIONPERMISSION = 7;

    /**
     * Each array is checked and requested as a whole, and a group counts as granted only when
     * every permission in it is held. Example: with fine location granted and coarse not,
     * requestLocationPermissionWithCheck still requests both.
     */
    public static final String[] PERMISSION_AUTHMEDIASDCARDPERMISSION = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
    public static final String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public static final String[] PERMISSION_CAMERAPERMISSION = new String[]{"android.permission.CAMERA"};
    public static final String[] PERMISSION_CHECKCONTACTPERMISSION = new String[]{"android.permission.READ_CONTACTS"};
    public static final String[] PERMISSION_CHECKLOCATIONPERMISSION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    public static final String[] PERMISSION_MEDIAPERMISSION = new String[]{"android.permission.READ_MEDIA_IMAGES"};
    public static final String[] PERMISSION_MICROPHONEPERMISSION = new String[]{"android.permission.RECORD_AUDIO"};
    public static final String[] PERMISSION_NOTIFICATIONPERMISSION = new String[]{"android.permission.POST_NOTIFICATIONS"};

    /**
     * The already-granted path calls the same callback as a successful result, here and in each
     * method below, so the activity has one entry point whether or not a system dialog was shown.
     */
    public static void requestAuthMediaSdCardPermissionWithCheck(BaseAppActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_AUTHMEDIASDCARDPERMISSION)) {
            target.authMediaSdCardPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_AUTHMEDIASDCARDPERMISSION, REQUEST_AUTHMEDIASDCARDPERMISSION);
        }
    }

    /**
     * Uses the external storage pair, while requestAuthMediaSdCardPermissionWithCheck uses the
     * media read permissions. Each has its own request code and callbacks.
     */
    public static void requestSdCardPermissionWithCheck(BaseAppActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, storagePermissions)) {
            target.authSdCardPermission();
        } else {
            ActivityCompat.requestPermissions(target, storagePermissions, REQUEST_AUTHSDCARDPERMISSION);
        }
    }

    public static void requestCameraPermissionWithCheck(BaseAppActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CAMERAPERMISSION)) {
            target.cameraPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CAMERAPERMISSION, REQUEST_CAMERAPERMISSION);
        }
    }

    public static void requestContactPermissionWithCheck(BaseAppActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKCONTACTPERMISSION)) {
            target.checkContactPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKCONTACTPERMISSION, REQUEST_CHECKCONTACTPERMISSION);
        }
    }

    public static void requestLocationPermissionWithCheck(BaseAppActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKLOCATIONPERMISSION)) {
            target.checkLocationPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKLOCATIONPERMISSION, REQUEST_CHECKLOCATIONPERMISSION);
        }
    }

    public static void requestMediaPermissionWithCheck(BaseAppActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_MEDIAPERMISSION)) {
            target.mediaPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_MEDIAPERMISSION, REQUEST_MEDIAPERMISSION);
        }
    }

    public static void requestMicrophonePermissionWithCheck(BaseAppActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_MICROPHONEPERMISSION)) {
            target.microphonePermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_MICROPHONEPERMISSION, REQUEST_MICROPHONEPERMISSION);
        }
    }

    public static void requestNotificationPermissionWithCheck(BaseAppActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NOTIFICATIONPERMISSION)) {
            target.notificationPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_NOTIFICATIONPERMISSION, REQUEST_NOTIFICATIONPERMISSION);
        }
    }

    /**
     * Unknown request codes are ignored. For each group, all permissions granted calls the granted
     * callback. Otherwise, when the system would show no rationale, which is the state after the
     * user chose not to be asked again, the never-ask callback runs, and in any other case the
     * denied callback runs. Example: a first camera refusal still has a rationale to show and
     * reaches cameraPermissionDenied, while a refusal with "don't ask again" reaches
     * cameraPermissionNeverAsk.
     */
    public static void onRequestPermissionsResult(BaseAppActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // This group has only a granted branch, so a refusal calls nothing on the activity.
            case REQUEST_AUTHMEDIASDCARDPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.authMediaSdCardPermission();
                }
                break;
            case REQUEST_AUTHSDCARDPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.authSdCardPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
                    target.onSdCardPermissionNeverAsk();
                } else {
                    target.onSdCardPermissionDenied();
                }
                break;
            case REQUEST_CAMERAPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.cameraPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CAMERAPERMISSION)) {
                    target.cameraPermissionNeverAsk();
                } else {
                    target.cameraPermissionDenied();
                }
                break;
            case REQUEST_CHECKCONTACTPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkContactPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKCONTACTPERMISSION)) {
                    target.onContactPermissionNeverAsk();
                } else {
                    target.onContactPermissionDenied();
                }
                break;
            case REQUEST_CHECKLOCATIONPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkLocationPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKLOCATIONPERMISSION)) {
                    target.locationPermissionNeverAsk();
                } else {
                    target.onLocationPermissionDenied();
                }
                break;
            case REQUEST_MEDIAPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.mediaPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_MEDIAPERMISSION)) {
                    target.mediaPermissionNeverAsk();
                } else {
                    target.mediaPermissionDenied();
                }
                break;
            case REQUEST_MICROPHONEPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.microphonePermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_MICROPHONEPERMISSION)) {
                    target.microphonePermissionNeverAsk();
                } else {
                    target.microphonePermissionDenied();
                }
                break;
            case REQUEST_NOTIFICATIONPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.notificationPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NOTIFICATIONPERMISSION)) {
                    target.notificationPermissionNeverAsk();
                } else {
                    target.notificationPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

}
