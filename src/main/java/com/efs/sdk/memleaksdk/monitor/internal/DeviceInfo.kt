package com.efs.sdk.memleaksdk.monitor.internal

import android.os.Build

/**
 * The device facts the memory-leak monitor's device filters test ([SamsungDeviceFilter]).
 */
internal data class DeviceInfo(val brand: String, val apiLevel: Int) {
    companion object {
        /** This device, from android.os.Build. */
        fun current(): DeviceInfo = DeviceInfo(Build.BRAND ?: "", Build.VERSION.SDK_INT)
    }
}
