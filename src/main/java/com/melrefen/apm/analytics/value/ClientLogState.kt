/*
 * Lists the state strings used in client logs, grouped by uniApp, WebView, memory, OCR and
 * payment; the key strings carry no group prefix.
 */
package com.melrefen.apm.analytics.value

enum class ClientLogState(val key: String) {
    // uniApp状态
    UNI_APP_INITIAL("initial"),
    /**
     * The uniApp failure key is fail, which is a different string from the payment key failed.
     */
    UNI_APP_FAILED("fail"),
    UNI_APP_REQUESTING("requesting"),
    UNI_APP_DEPLOYING("deploying"),


    // WebView状态
    WEBVIEW_DESTROY("destroy"),
    WEBVIEW_POOL_RELEASE("pool_release"),
    WEBVIEW_POOL_CLEAR("pool_clear"),
    WEBVIEW_SKIP_DESTROYED("skip_destroyed"),

    MEMORY_SNAPSHOT("snapshot"),
    MEMORY_ALERT("alert"),

    OCR_INIT_FAILED("init_failed"),
    OCR_RECOGNIZE_SUCCESS("recognize_success"),
    OCR_RECOGNIZE_FAILED("recognize_failed"),

    PAYMENT_FAILED("failed"),
    PAYMENT_RESULT_FAILED("result_failed")
    ;
}
