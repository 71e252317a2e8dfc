// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform.ui.utils.VolumeUtils), which no registry serves.
package com.baidu.idl.face.platform.ui.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class VolumeUtils {
    public interface VolumeCallback {
        void volumeChanged();
    }

    public static BroadcastReceiver registerVolumeReceiver(Context context, final VolumeCallback callback) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                callback.volumeChanged();
            }
        };
        context.registerReceiver(receiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
        return receiver;
    }

    public static void unRegisterVolumeReceiver(Context context, BroadcastReceiver receiver) {
        if (receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }
}
