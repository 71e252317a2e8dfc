// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform.ui.utils.BrightnessUtils), which no registry serves.
package com.baidu.idl.face.platform.ui.utils;

import android.app.Activity;
import android.view.WindowManager;

public class BrightnessUtils {
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
