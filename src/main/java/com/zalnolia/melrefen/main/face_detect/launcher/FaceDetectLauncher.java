package com.zalnolia.melrefen.main.face_detect.launcher;

import android.app.Activity;
import android.content.Intent;

import com.zalnolia.melrefen.main.face_detect.constant.FaceChannelType;
import com.zalnolia.melrefen.main.face_detect.constant.FaceSourceType;

/**
 * Starts the face liveness screen of the older version for a result, with the extras it reads
 * (start type, reset token, channel token, activity id, channel and source type names). The
 * request code is the start type.
 */
public final class FaceDetectLauncher {
    /** The liveness screen (com.zalnolia.melrefen.main.face_detect.FaceLivenessExpActivity). */
    public static final String LIVENESS_ACTIVITY = "com.zalnolia.melrefen.main.face_detect.FaceLivenessExpActivity";

    /** The one launcher, for callers that reach it as an object (FaceDetectLauncher.INSTANCE). */
    public static final FaceDetectLauncher INSTANCE = new FaceDetectLauncher();

    /** True while a liveness screen is open (it sets this on create and clears it on destroy). */
    private boolean enabled;

    private FaceDetectLauncher() {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static void start(Activity activity, int startType, String resetToken, String channelToken,
                             String activeId, FaceChannelType channelType, FaceSourceType sourceType) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, LIVENESS_ACTIVITY);
        intent.putExtra("extra_start_type", startType);
        intent.putExtra("extra_reset_token", resetToken);
        intent.putExtra("extra_channel_token", channelToken);
        intent.putExtra("extra_activie_id", activeId);
        if (channelType != null) {
            intent.putExtra("extra_channel_type", channelType.name());
        }
        if (sourceType != null) {
            intent.putExtra("extra_source_type", sourceType.name());
        }
        activity.startActivityForResult(intent, startType);
    }
}
