/*
 * Fetches the location in the background and records failures in LocationStore. invoke either
 * launches GetLocationCase on the application scope, optionally bounded by a timeout, or, without
 * permission, stores a SecurityException at once. The fetched location is not stored here; only
 * errors are.
 */
package com.melrefen.airlines.domain.location

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.location.LocationStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import com.melrefen.airlines.api.ApplicationScope
import javax.inject.Inject

/**
 * 更新定位信息
 */
class UpdateLocationCase @Inject constructor(
    private val locationStore: LocationStore,
    private val locationCase: GetLocationCase,
    @ApplicationScope private val scope: CoroutineScope
) {
    /**
     * @param params [Params]
     */
    operator fun invoke(params: Params) {
        // Checking permission first means no coroutine starts when access is denied.
        if (params.isGranted) {
            // invoke returns at once; the work runs on the injected application scope, not the
            // caller's.
            scope.launch {
                try {
                    // The default of -1 means no limit; 0 or more bounds the fetch, so a value of
                    // 5000 cancels it after 5000 ms.
                    if (params.timeOut > -1L) {
                        withTimeout(params.timeOut) {
                            locationCase.executeSync(
                                GetLocationCase.Params(refresh = params.refresh)
                            )
                        }
                    } else {
                        locationCase.executeSync(
                            GetLocationCase.Params(refresh = params.refresh)
                        )
                    }
                } catch (e: Exception) {
                    // A timeout lands here too. The caught exception itself is stored.
                    locationStore.update(Result.Error(throwable = e))
                }
            }
        } else {
            locationStore.update(
                Result.Error(
                    throwable = SecurityException("您未授权获取定位信息"),
                )
            )
        }
    }

    /**
     *  更新定位信息的参数
     *  @property isGranted 权限已同意
     *  @property refresh 刷新定位
     */
    data class Params(
        val isGranted: Boolean,
        val refresh: Boolean = false,
        val timeOut: Long = -1,
    )
}
