// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform.ILivenessStrategy), which no
// registry serves. There is no camera here, so no face is ever found: the module reports
// Error_DetectTimeout once its detect time has passed, unless reset() stops it first.
package com.baidu.idl.face.platform;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class ILivenessStrategy {
    /** The SDK's default detect time. */
    public static final long DETECT_TIMEOUT_MS = 15000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout;

    ILivenessStrategy(final ILivenessStrategyCallback callback) {
        timeout = () -> callback.onLivenessCompletion(FaceStatusEnum.Error_DetectTimeout,
                "detect timeout", new HashMap<>());
        handler.postDelayed(timeout, DETECT_TIMEOUT_MS);
    }

    public void reset() {
        handler.removeCallbacks(timeout);
    }
}
