/*
 * Builds an InspectorRuntimeInfo snapshot by mixing fixed build values with live device queries
 * through DeviceUtils, Utils, ArmArchitectureUtils and Build. Hilt injects the application context
 * that the screen-size lookups need. The provider keeps no state besides that context, so each
 * call builds a new snapshot.
 */
package com.melrefen.airlines.inspector

import android.content.Context
import android.content.res.Resources
import android.os.Build
import com.melrefen.airlines.base.utils.DeviceUtils
import com.zalnolia.hnairlib.utils.ArmArchitectureUtils
import com.zalnolia.hnairlib.utils.Utils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class InspectorRuntimeInfoProvider @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * The nullable CPU ABI and local IP are turned into empty strings with orEmpty, so the
     * snapshot holds no nulls.
     */
    fun createRuntimeInfo(): InspectorRuntimeInfo {
        // The system display metrics supply the raw xdpi and ydpi, which are joined as text, for
        // example 420.0x420.0, for screenDpi.
        val displayMetrics = Resources.getSystem().displayMetrics
        // Build information is fixed at compile time
        return InspectorRuntimeInfo(
            versionName = "10.20.3",
            versionCode = 71523,
            applicationId = "com.example.travel",
            area = "china",
            environment = "standard",
            buildType = "release",
            manufacturer = DeviceUtils.getManufacturer(),
            model = DeviceUtils.getModel(),
            androidVersion = DeviceUtils.getOsVersion(),
            sdkVersion = Build.VERSION.SDK_INT,
            screenResolution = "${Utils.getScreenWidth(context)}x${Utils.getScreenHeight(context)}",
            screenDpi = "${displayMetrics.xdpi}x${displayMetrics.ydpi}",
            density = Utils.getDensity(),
            densityDpi = Utils.getDensityDpi(),
            cpuAbi = ArmArchitectureUtils.getCpuAbi().orEmpty(),
            guid = DeviceUtils.getAppIdentifierDeviceId(),
            hostIp = DeviceUtils.getLocalIpAddress().orEmpty(),
            uniSdkVersion = "5.24"
        )
    }
}
