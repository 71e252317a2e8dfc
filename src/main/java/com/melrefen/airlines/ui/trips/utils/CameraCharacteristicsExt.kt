package com.melrefen.airlines.ui.trips.utils

import android.hardware.camera2.CameraCharacteristics

/**
 * True when the camera lists [capability] (a CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_*
 * value) among its available capabilities.
 */
fun CameraCharacteristics.hasCapability(capability: Int): Boolean =
    get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)?.contains(capability) == true
