package com.melrefen.airlines.ui.scan

/** 扫码窗口边界信息 */
data class EasyScanScanWindowBounds(val width: Float, val height: Float, val centerY: Float, val isNarrow: Boolean)
