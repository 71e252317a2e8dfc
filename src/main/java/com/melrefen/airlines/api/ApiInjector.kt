/*
 * Gives code outside Hilt injection static access to the singleton API graph. The ApiComponent
 * entry point is resolved from AppHelper's application on first use, and each service is fetched
 * from it on first access and then kept, so the application must be available before any getter
 * runs. @JvmStatic lets Java call these getters as static methods.
 */
package com.melrefen.airlines.api

import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.data.repo.airport.AirportManager
import com.zalnolia.hnairlib.common.AppHelper
import dagger.hilt.android.EntryPointAccessors

object ApiInjector {
    /**
     * Kotlin lazy is synchronized by default, so concurrent first access still resolves the
     * component once, and every other lazy here goes through it.
     */
    private val apiComponentLazy = lazy { resolveComponent() }
    private val flightApiServiceLazy = lazy { apiComponent.flightApiService() }
    private val orderApiServiceLazy = lazy { apiComponent.orderApiService() }
    private val moreApiServiceLazy = lazy { apiComponent.moreApiService() }
    private val payApiServiceLazy = lazy { apiComponent.payApiService() }
    private val eyeApiServiceLazy = lazy { apiComponent.eyeApiService() }
    private val basicApiServiceLazy = lazy { apiComponent.basicApiService() }

    private val riskInterceptorLazy = lazy { apiComponent.riskInterceptor() }
    private val airportManagerLazy = lazy { apiComponent.airportManager() }


    @JvmStatic
    val apiComponent: ApiComponent get() = apiComponentLazy.value

    private fun resolveComponent(): ApiComponent {
        return EntryPointAccessors.fromApplication(
            AppHelper.getApplication(),
            ApiComponent::class.java
        )
    }


    /**
     * Not cached: each read asks the component again, so the instance follows the binding's own
     * scope.
     */
    @JvmStatic
    val commonHandleError: ICommonHandleError
        get() = apiComponent.commonHandleError()

    @JvmStatic
    val flightApiService: FlightApiService get() = flightApiServiceLazy.value
    @JvmStatic
    val orderApiService: OrderApiService get() = orderApiServiceLazy.value
    @JvmStatic
    val moreApiService: MoreApiService get() = moreApiServiceLazy.value
    @JvmStatic
    val payApiService: PayApiService get() = payApiServiceLazy.value
    @JvmStatic
    val eyeApiService: EyeApiService get() = eyeApiServiceLazy.value
    @JvmStatic
    val basicApiService: BasicApiService get() = basicApiServiceLazy.value
    @JvmStatic
    val airportManager: AirportManager get() = airportManagerLazy.value
    @JvmStatic
    val riskInterceptor: IRiskInterceptor get() = riskInterceptorLazy.value

}
