/*
 * Returns true only for devices whose brand is exactly "samsung" and that run API level O_MR1.
 */
package com.efs.sdk.memleaksdk.monitor.internal

import android.os.Build

internal object SamsungDeviceFilter : (DeviceInfo) -> Boolean {

    override operator fun invoke(info: DeviceInfo): Boolean {
        return info.brand == "samsung" && info.apiLevel == Build.VERSION_CODES.O_MR1
    }

}
