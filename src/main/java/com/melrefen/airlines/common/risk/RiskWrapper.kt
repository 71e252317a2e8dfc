/*
 * Picks one of two lazily built risk checkers from an API failure's error code and runs its check
 * to decide whether to intercept; reset and cache settings go to both checkers.
 */
package com.melrefen.airlines.common.risk

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 对接验证码
 */
@Singleton
class RiskWrapper @Inject constructor(
    private val dxRisk: Lazy<DXRiskImpl>,
    private val tdRisk: Lazy<TDRiskImpl>
) {
    fun findChecker(throwable: ApiThrowable): RiskChecker? {
        val riskCode = throwable.getApiResponse<Any>()?.riskCode
        val errorCode = throwable.errorCode
        // Only these exact error codes match; any other code, including null, gives no checker.
        return if ("E00067" == errorCode) {
            dxRisk.get()
        } else if ("E000167" == errorCode) {
            tdRisk.get()
        } else {
            null
        }
    }

    suspend fun shouldIntercept(throwable: ApiThrowable): Boolean {
        // With no checker the elvis returns false, so unmatched errors are never intercepted.
        return this.findChecker(throwable)?.check() ?: return false
    }

    fun clearRiskState() {
        dxRisk.get().initSdk()
        tdRisk.get().initSdk()
    }

    fun configure(ttl: Long?, version: Int?) {
        dxRisk.get().updateCacheConfig(ttl, version)
        tdRisk.get().updateCacheConfig(ttl, version)
    }
}
