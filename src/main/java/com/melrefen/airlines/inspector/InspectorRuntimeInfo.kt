/*
 * Immutable snapshot of app build, device, screen and network details. Screen size and dpi arrive
 * as preformatted text such as width x height, alongside the raw density numbers.
 */
package com.melrefen.airlines.inspector

data class InspectorRuntimeInfo(
    val versionName: String,
    val versionCode: Int,
    val applicationId: String,
    val area: String,
    val environment: String,
    val buildType: String,
    val manufacturer: String,
    val model: String,
    val androidVersion: String,
    val sdkVersion: Int,
    val screenResolution: String,
    val screenDpi: String,
    val density: Float,
    val densityDpi: Int,
    val cpuAbi: String,
    val guid: String,
    val hostIp: String,
    val uniSdkVersion: String
)
