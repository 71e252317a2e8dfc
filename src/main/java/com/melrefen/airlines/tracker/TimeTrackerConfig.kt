package com.melrefen.airlines.tracker

/**
 * 埋点配置
 */
object TimeTrackerConfig
