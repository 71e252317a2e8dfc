/*
 * Holds the application context and exposes app-wide objects pulled from the Hilt AppComponent
 * entry point, each resolved on first access and then cached. setAppContext must run before any
 * property is read, because resolving the component reads appContext. Every service property goes
 * through appComponent, so the first read of any of them also resolves the component. JvmStatic on
 * each lets Java read them as static getters.
 */
package com.melrefen.airlines.di

import android.content.Context
import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.api.ms.HnaApiServiceV2
import com.melrefen.airlines.common.risk.RiskTokenManager
import com.melrefen.airlines.data.repo.airport.AirportManager
import com.melrefen.airlines.data.repo.risk.RiskControlRepo
import com.melrefen.airlines.domain.analytics.HnaAnalytics
import com.melrefen.airlines.domain.badge.BadgeManager
import com.melrefen.airlines.domain.config.HeartBeatManager
import com.melrefen.airlines.domain.tracker.TrackerManager
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.common.filter.ApiFilterInterceptor
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.message.NewsManager
import com.melrefen.airlines.repo.user.UserManager
import com.melrefen.apm.analytics.ApmAnalytics
import dagger.hilt.android.EntryPointAccessors
import retrofit2.Retrofit

object AppInjector {
    /**
     * Reading this before setAppContext throws UninitializedPropertyAccessException, which
     * surfaces from whichever lazy property is touched first.
     */
    private lateinit var appContext: Context

    fun setAppContext(context: Context) {
        // Only the application context is kept, so an Activity or Service passed in is not
        // retained by this object.
        appContext = context.applicationContext
    }

    private fun resolveAppComponent(): AppComponent {
        // Asks Hilt for the AppComponent implementation on the application's singleton component;
        // each call repeats the lookup, so it is only reached through appComponentLazy.
        return EntryPointAccessors.fromApplication(appContext, AppComponent::class.java)
    }

    /**
     * lazy uses the default synchronized mode, so concurrent first reads resolve the component
     * once; if the initializer throws, nothing is cached and the next read tries again.
     */
    private val appComponentLazy: Lazy<AppComponent> = lazy { resolveAppComponent() }

    @JvmStatic
    val appComponent: AppComponent by appComponentLazy

    /**
     * Every property below follows this pattern: a private Lazy holding the component call and a
     * public delegate reading it. A failed lookup, for example one made before setAppContext, is
     * therefore retried on the next access rather than remembered.
     */
    private val hnaRetrofitLazy: Lazy<Retrofit> = lazy { appComponent.hnaRetrofit() }
    @JvmStatic
    val hnaRetrofit: Retrofit by hnaRetrofitLazy

    private val hnaApiServiceLazy: Lazy<HnaApiService> = lazy { appComponent.hnaApiService() }
    @JvmStatic
    val hnaApiService: HnaApiService by hnaApiServiceLazy

    private val hnaApiServiceV2Lazy: Lazy<HnaApiServiceV2> = lazy { appComponent.hnaApiServiceV2() }
    @JvmStatic
    val hnaApiServiceV2: HnaApiServiceV2 by hnaApiServiceV2Lazy

    private val eyeApiServiceLazy: Lazy<EyeApiService> = lazy { appComponent.eyeApiService() }
    @JvmStatic
    val eyeApiService: EyeApiService by eyeApiServiceLazy

    private val userManagerLazy: Lazy<UserManager> = lazy { appComponent.userManager() }
    @JvmStatic
    val userManager: UserManager by userManagerLazy

    private val airportManagerLazy: Lazy<AirportManager> = lazy { appComponent.airportManager() }
    @JvmStatic
    val airportManager: AirportManager by airportManagerLazy

    private val cmsManagerLazy: Lazy<CmsManager> = lazy { appComponent.cmsManager() }
    @JvmStatic
    val cmsManager: CmsManager by cmsManagerLazy

    private val trackerManagerLazy: Lazy<TrackerManager> = lazy { appComponent.trackerManager() }
    @JvmStatic
    val trackerManager: TrackerManager by trackerManagerLazy

    private val heartBeatManagerLazy: Lazy<HeartBeatManager> =
        lazy { appComponent.heartBeatManager() }
    @JvmStatic
    val heartBeatManager: HeartBeatManager by heartBeatManagerLazy

    private val newsManagerLazy: Lazy<NewsManager> = lazy { appComponent.newsManager() }
    @JvmStatic
    val newsManager: NewsManager by newsManagerLazy

    private val badgeManagerLazy: Lazy<BadgeManager> = lazy { appComponent.badgeManager() }
    @JvmStatic
    val badgeManager: BadgeManager by badgeManagerLazy

    /**
     * HnaAnalytics takes injected dependencies (context, scope, channel, ApmAnalytics,
     * dispatchers), so it comes from appComponent like the others.
     */
    private val hnaAnalyticsLazy: Lazy<HnaAnalytics> = lazy { appComponent.HnaAnalytics() }
    @JvmStatic
    val hnaAnalytics: HnaAnalytics by hnaAnalyticsLazy

    private val apmAnalyticsLazy: Lazy<ApmAnalytics> = lazy { appComponent.apmAnalytics() }
    @JvmStatic
    val apmAnalytics: ApmAnalytics by apmAnalyticsLazy

    private val riskTokenManagerLazy: Lazy<RiskTokenManager> =
        lazy { appComponent.riskTokenManager() }
    @JvmStatic
    val riskTokenManager: RiskTokenManager by riskTokenManagerLazy

    private val riskControlRepoLazy: Lazy<RiskControlRepo> = lazy { appComponent.riskControlRepo() }
    @JvmStatic
    val riskControlRepo: RiskControlRepo by riskControlRepoLazy

    /**
     * As with the others, the interceptor is whatever instance the component provides, cached here
     * after the first read.
     */
    private val apiFilterInterceptorLazy: Lazy<ApiFilterInterceptor> = lazy { appComponent.apiFilterInterceptor() }
    @JvmStatic
    val apiFilterInterceptor: ApiFilterInterceptor by apiFilterInterceptorLazy
}
