/*
 * Lists client error codes, each with a fixed lowercase string in key. The groups cover uniApp
 * launch, the WebView pool, memory, OCR and payment.
 */
package com.melrefen.apm.analytics.value

enum class ClientLogError(val key: String) {
    // uniApp启动参数不对应
    UNI_APP_SDK_NOT_MATCH("uniapp_sdk_not_match"),

    // uniApp下载失败
    UNI_APP_DOWNLOAD_FAILED("uniapp_download_failed"),

    // uniApp安装失败
    UNI_APP_INSTALL_FAILED("uniapp_intall_failed"),

    // uniApp启动拦截异常
    UNI_APP_CATCH_EXCEPTION("uniapp_catch_exception"),

    // uniApp启动失败
    UNI_APP_OPEN_FAILED("uniapp_open_failed"),

    // WebView池溢出
    WEBVIEW_POOL_OVERFLOW("webview_pool_overflow"),

    /**
     * These four keys are the same strings as the memory entries in EventKey, so change both
     * together to keep them equal.
     */
    MEMORY_VM_GROWING("memory_vm_growing"),

    MEMORY_RSS_HIGH("memory_rss_high"),

    MEMORY_THREAD_HIGH("memory_thread_high"),

    MEMORY_THREAD_HIGH_IDLE("memory_thread_high_idle"),

    /**
     * OCR errors are split by stage: disabled, init, recognition, empty result and parsing.
     */
    OCR_DISABLED("ocr_disabled"),

    OCR_INIT_FAILED("ocr_init_failed"),

    OCR_RECOGNIZE_FAILED("ocr_recognize_failed"),

    OCR_RECOGNIZE_EMPTY("ocr_recognize_empty"),

    OCR_RECOGNIZE_PARSE_FAILED("ocr_recognize_parse_failed"),

    PAYMENT_INVALID_REQUEST("payment_invalid_request"),

    PAYMENT_APP_UNAVAILABLE("payment_app_unavailable"),

    PAYMENT_SDK_REJECTED("payment_sdk_rejected"),

    PAYMENT_LAUNCH_EXCEPTION("payment_launch_exception"),

    PAYMENT_SDK_FAILED("payment_sdk_failed"),

    PAYMENT_PREPARE_FAILED("payment_prepare_failed"),

    PAYMENT_CONFIG_MISSING("payment_config_missing");
}
