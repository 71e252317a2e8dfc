package com.melrefen.airlines.ui.scan

/** 相机权限状态 */
enum class CameraPermissionState { Requesting, Granted, Denied, PermanentlyDenied }
