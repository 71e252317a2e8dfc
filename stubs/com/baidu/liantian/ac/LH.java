// Stand-in for the Baidu face liveness SDK entry point (com.baidu.liantian.ac.LH), which no registry serves.
// There is no liveness engine here: a started session ends at once with STATUS_NOT_AVAILABLE, so the page
// shows its "other error" message and goes back.
package com.baidu.liantian.ac;

import android.app.Activity;
import android.view.SurfaceHolder;

public class LH {
    public static final int STATUS_NOT_AVAILABLE = -1;
    private static volatile boolean soundEnable;

    public static void setSoundEnable(boolean enable) {
        soundEnable = enable;
    }

    public static void startFaceSurfaceLiveness(Activity activity, SurfaceHolder holder, FaceProcessCallback callback,
                                                int timeoutSeconds, Object extra) {
        if (callback != null) {
            callback.onEnd(STATUS_NOT_AVAILABLE, null);
        }
    }

    public static void cancelFaceProcess() {
    }
}
