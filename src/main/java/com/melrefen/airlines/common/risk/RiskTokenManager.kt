/*
 * Gives plain, thread-blocking access to device info and tokens from two lazily built risk
 * implementations; only the captcha start stays suspending, since it needs an Activity to show on.
 */
package com.melrefen.airlines.common.risk

import android.app.Activity
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking

@Singleton
class RiskTokenManager @Inject constructor(
    private val dxRisk: Lazy<DXRiskImpl>,
    private val tdRisk: Lazy<TDRiskImpl>
) {

    /**
     * runBlocking holds the caller's thread until the suspending call returns.
     */
    fun fetchDeviceInfo() = runBlocking { tdRisk.get().fetchDeviceInfo() }

    fun fetchRiskToken(): String? = runBlocking {
        dxRisk.get().sendRiskToken()
    }

    suspend fun startTdVerify(activity: Activity) = tdRisk.get().showCaptcha(activity)

    fun fetchTdCaptchaToken() = runBlocking { tdRisk.get().consumeCaptchaToken() }

    fun fetchCaptchaToken(): String? = runBlocking { dxRisk.get().consumeCaptchaToken() }
}
