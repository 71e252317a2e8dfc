package com.melrefen.airlines.ui.trips.utils

import android.hardware.camera2.CameraCharacteristics

/**
 * Whether the camera's hardware level is at least [requiredLevel] (a
 * CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_* value). The levels rank LEGACY < LIMITED <
 * FULL < LEVEL_3, which is not their numeric order; a LEGACY camera supports only LEGACY.
 */
fun CameraCharacteristics.isHardwareLevelSupported(requiredLevel: Int): Boolean {
    val deviceLevel = get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) ?: return false
    val ranking = intArrayOf(
        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY,
        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED,
        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL,
        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3,
    )
    if (deviceLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
        return requiredLevel == deviceLevel
    }
    val deviceRank = ranking.indexOf(deviceLevel)
    val requiredRank = ranking.indexOf(requiredLevel)
    return requiredRank in 0..deviceRank
}
