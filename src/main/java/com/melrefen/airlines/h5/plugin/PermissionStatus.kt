/*
 * Permission states reported to H5, each with its response string.
 */
package com.melrefen.airlines.h5.plugin

/**
 * H5 bridge 响应中的权限状态。
 */
enum class PermissionStatus(
    val value: String,
) {
    DENIED("denied"),
    GRANTED("granted"),
    PERMANENTLY_DENIED("permanentlyDenied"),
}
