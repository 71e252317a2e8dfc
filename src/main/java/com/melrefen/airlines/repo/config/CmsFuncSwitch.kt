/*
 * Holds the string keys used to look up CMS feature switches.
 */
package com.melrefen.airlines.repo.config

/**
 * CMS 配置
 *
 * 功能开关定义
 */
object CmsFuncSwitch {
    const val OCR = "smcjkg"
    const val OCR_UPLOAD = "ocr_upload"
    const val TRIP_OTHER_TICKET = "trip_other_ticket" // 行程-机票tab-已出票-他人机票展示开关
}
