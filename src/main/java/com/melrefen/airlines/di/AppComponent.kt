/*
 * Declares a Hilt entry point on the singleton component, so code outside injection can fetch
 * app-wide objects such as the Retrofit instance, API services, managers, analytics and risk
 * objects. AppInjector calls these methods lazily and caches the results. The companion object
 * forwards to AppInjector, so static-style callers share those same cached instances.
 */
package com.melrefen.airlines.di

import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.api.ms.HnaApiServiceV2
import com.melrefen.airlines.common.risk.RiskTokenManager
import com.melrefen.airlines.data.repo.airport.AirportManager
import com.melrefen.airlines.data.repo.book.BookCheckRepo
import com.melrefen.airlines.data.repo.risk.RiskControlRepo
import com.melrefen.airlines.domain.analytics.HnaAnalytics
import com.melrefen.airlines.domain.badge.BadgeManager
import com.melrefen.airlines.domain.config.HeartBeatManager
import com.melrefen.airlines.domain.tracker.TrackerManager
import com.melrefen.airlines.h5.H5Manager
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.common.filter.ApiFilterInterceptor
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.message.NewsManager
import com.melrefen.airlines.repo.user.UserManager
import com.melrefen.apm.analytics.ApmAnalytics
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

/**
 * Installing in SingletonComponent means each method returns what that component provides, so
 * singleton-scoped bindings give back the same instance on every call.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppComponent {
    fun hnaRetrofit(): Retrofit

    fun hnaApiService(): HnaApiService

    fun hnaApiServiceV2(): HnaApiServiceV2

    fun eyeApiService(): EyeApiService

    fun userManager(): UserManager

    fun cmsManager(): CmsManager

    fun h5Manager(): H5Manager

    fun airportManager(): AirportManager

    fun trackerManager(): TrackerManager

    fun heartBeatManager(): HeartBeatManager

    fun newsManager(): NewsManager

    fun badgeManager(): BadgeManager

    /**
     * AppInjector.hnaAnalytics reads this method.
     */
    fun HnaAnalytics(): HnaAnalytics

    fun apmAnalytics(): ApmAnalytics

    fun riskTokenManager(): RiskTokenManager

    fun riskControlRepo(): RiskControlRepo

    fun apiFilterInterceptor(): ApiFilterInterceptor

    fun bookCheckRepo(): BookCheckRepo

    /**
     * Static-style access used by the older repositories (`AppComponent.apiService()`,
     * `AppComponent.getUserManager()`); each call reads the same singletons as AppInjector.
     */
    companion object {
        /**
         * JvmStatic lets Java call apiService() and getUserManager() directly on AppComponent;
         * their unannotated twins hnaApiService() and userManager() need AppComponent.Companion
         * from Java.
         */
        @JvmStatic
        fun apiService(): HnaApiService = AppInjector.hnaApiService

        fun hnaApiService(): HnaApiService = AppInjector.hnaApiService

        @JvmStatic
        fun getUserManager(): UserManager = AppInjector.userManager

        fun userManager(): UserManager = AppInjector.userManager
    }
}
