package com.melrefen.airlines.common.events

/**
 * 埋点事件标签 EventTags
 */
object EventTags
