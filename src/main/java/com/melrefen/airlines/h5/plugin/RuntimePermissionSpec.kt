package com.melrefen.airlines.h5.plugin

/**
 * Runtime 权限映射：
 * - androidPermission：Android 系统权限名
 * - activityPermissionType：权限类型
 * - minSdk：最低 SDK 版本
 */
internal data class RuntimePermissionSpec(
    val androidPermission: String,
    val activityPermissionType: String,
    val minSdk: Int
)
