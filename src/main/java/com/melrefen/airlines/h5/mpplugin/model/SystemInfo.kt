/*
 * Gathers device and app identifiers, reading each default fresh whenever an instance is built.
 */
package com.melrefen.airlines.h5.mpplugin.model

import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.util.AndroidManifestUtil
import com.zalnolia.hnairlib.util.AppUtil
import com.zalnolia.hnairlib.util.DeviceUtil
import java.util.UUID

data class SystemInfo(
    val instanceId: String? = UUID.randomUUID().toString().replace("-", ""),
    val did: String? = DeviceUtil.getDeviceId(),
    val gtcid: String? = AppHelper.getProvidedValue(),
    val version: String? = AppUtil.getVersionName(AppHelper.getApplication().applicationContext),
    val akey: String? = AndroidManifestUtil.getMetaDataString(AppHelper.getApplication().applicationContext, "BUILD_AKEY")
)
