// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform.utils.DensityUtils), which no registry serves.
package com.baidu.idl.face.platform.utils;

import android.content.Context;

public class DensityUtils {
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
