/*
 * Names each area covered by the client log with a fixed string key, from uniApp updates to
 * airport booking.
 */
package com.melrefen.apm.analytics.value

enum class ClientLogId(val key: String) {
    /**
     * uniapp更新
     */
    UNI_APP_ID("uniapp_update"),

    /**
     * WebView
     */
    WEBVIEW_ID("webview_lifecycle"),

    /**
     * 客户端内存
     */
    MEMORY_ID("memory_monitor"),

    /**
     * OCR识别
     */
    OCR_ID("ocr"),

    /**
     * 业务中台支付唤起
     */
    PAYMENT_ID("payment_launch"),

    AIRPORT_BOOKING_ID("airport_booking");
}
