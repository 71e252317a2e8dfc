package com.melrefen.airlines.common.risk

import android.app.Activity

interface RiskChecker {
    suspend fun check(): Boolean

    /**
     * The default does nothing, so implementers need only override the suspend check.
     */
    fun check(interval: Long?, times: Int?) {}

    /** Starts the vendor SDK; the default has none to start. */
    fun initSdk() {}

    /** A fresh risk token for the request's common params; null when the checker issues none. */
    suspend fun sendRiskToken(): String? = null

    /** The token of the last passed captcha, handed out once; null when there is none. */
    suspend fun consumeCaptchaToken(): String? = null

    /** The checker's current token; null when it has none. */
    suspend fun token(): String? = null

    /** The device fingerprint; null when the checker collects none. */
    suspend fun fetchDeviceInfo(): RiskDeviceInfo? = null

    /** How long and how often a collected device fingerprint may be reused; null keeps the current value. */
    fun updateCacheConfig(maxCacheTimeMs: Long?, maxUsageCount: Int?) {}

    /** Shows the checker's captcha over the activity and returns its token; null when cancelled or not offered. */
    suspend fun showCaptcha(activity: Activity): String? = null
}
