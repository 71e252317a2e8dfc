package com.melrefen.airlines.business.user;

import android.content.pm.PackageManager;

import com.luck.picture.lib.config.PictureConfig;
import com.zalnolia.melrefen.R;

/**
 * Answers the permission request the picker makes from AvatarActivity: the camera asks for its
 * permission with the picker's request code before it opens. Granted, the photo is taken; refused,
 * the user is told to allow it in the settings. An interrupted request (no results) does nothing.
 */
final class PermissionHelper {

    private PermissionHelper() {
    }

    static void handleResult(AvatarActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != PictureConfig.CHOOSE_REQUEST || grantResults == null || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                activity.showToast(activity.getString(R.string.permission_denied_goto_settings));
                return;
            }
        }
        activity.takePhoto();
    }
}
