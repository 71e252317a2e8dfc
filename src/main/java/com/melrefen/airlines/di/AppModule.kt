package com.melrefen.airlines.di

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.melrefen.airlines.api.AppKey
import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.api.BuildEnv
import com.melrefen.airlines.api.CmsOkHttpClient
import com.melrefen.airlines.api.H5OkHttpClient
import com.melrefen.airlines.api.MarketChannel
import com.melrefen.airlines.api.NativeOkHttpClient
import com.melrefen.airlines.api.RiskOkHttpClient
import com.melrefen.airlines.api.SALT
import com.melrefen.airlines.api.VersionName
import com.melrefen.airlines.api.ms.HnaApiServiceV2
import com.melrefen.airlines.api.risk.RiskControlApiService
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.common.utils.getChannelName
import com.melrefen.airlines.inspector.InspectorNetworkClient
import com.melrefen.airlines.inspector.InspectorNetworkInterceptorFactory
import com.melrefen.airlines.repo.common.ApiCommonInterceptor
import com.melrefen.airlines.repo.common.ApiInterceptor
import com.melrefen.airlines.repo.common.AppCommonInterceptor
import com.melrefen.airlines.repo.common.H5ApiInterceptor
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.common.filter.ApiFilterInterceptor
import com.melrefen.airlines.repo.common.filter.ApiResponseInterceptor
import com.melrefen.apm.analytics.ApmAnalytics
import com.zalnolia.hnairlib.util.AndroidManifestUtil
import com.zalnolia.hnairlib.utils.ApkUtils
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The application's network and app-identity bindings. Every server address comes from one
 * setting, the system property `melrefen.backend.url` (the API at `<url>/`, CMS at
 * `<url>/cms/...`); the request-signature salt from `melrefen.backend.salt`. Unset, the app's own
 * addresses apply.
 */
@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    @Singleton
    @Provides
    fun provideApmAnalytics(application: Application): ApmAnalytics = ApmAnalytics(application)

    /** The build's app key, from the manifest meta-data BUILD_AKEY (as ApiRequestCommon reads it). */
    @AppKey
    @Provides
    fun provideAppKey(application: Application): String =
        AndroidManifestUtil.getMetaDataString(application, "BUILD_AKEY") ?: ""

    @BuildEnv
    @Provides
    fun provideBuildEnv(): String = STANDARD_MODE

    @MarketChannel
    @Provides
    fun provideMarketChannel(application: Application): String = getChannelName(application)

    @SALT
    @Provides
    fun provideSalt(): String = backendSalt()

    @VersionName
    @Provides
    fun provideVersionName(): String = ApkUtils.getVersionName() ?: ""

    @Singleton
    @Provides
    fun provideGson(): Gson = GsonBuilder().create()

    @Singleton
    @ApplicationScope
    @Provides
    fun providesApplicationScope(dispatcher: CoroutinesDispatcherProvider): CoroutineScope =
        CoroutineScope(SupervisorJob() + dispatcher.computation)

    /** The client of the app's own API calls: common params, path, filter, sign, response. */
    @Singleton
    @NativeOkHttpClient
    @Provides
    fun provideNativeClient(
        @ApplicationContext context: Context,
        apiCommonInterceptor: ApiCommonInterceptor,
        appCommonInterceptor: AppCommonInterceptor,
        apiResponseInterceptor: ApiResponseInterceptor,
        apiFilterInterceptor: ApiFilterInterceptor,
        apiInterceptor: ApiInterceptor,
        networkInterceptorFactory: InspectorNetworkInterceptorFactory
    ): OkHttpClient = baseClientBuilder()
        .addInterceptor(apiCommonInterceptor)
        .addInterceptor(appCommonInterceptor)
        .addInterceptor(apiFilterInterceptor)
        .addInterceptor(apiInterceptor)
        .addInterceptor(apiResponseInterceptor)
        .addNetworkInterceptor(networkInterceptorFactory.create(InspectorNetworkClient.APP))
        .build()

    /** The client of the API calls forwarded from H5 pages; no business common parameters. */
    @Singleton
    @H5OkHttpClient
    @Provides
    fun provideH5OkHttpClient(
        @ApplicationContext context: Context,
        apiCommonInterceptor: ApiCommonInterceptor,
        apiResponseInterceptor: ApiResponseInterceptor,
        h5ApiInterceptor: H5ApiInterceptor,
        networkInterceptorFactory: InspectorNetworkInterceptorFactory
    ): OkHttpClient = baseClientBuilder()
        .addInterceptor(apiCommonInterceptor)
        .addInterceptor(h5ApiInterceptor)
        .addInterceptor(apiResponseInterceptor)
        .addNetworkInterceptor(networkInterceptorFactory.create(InspectorNetworkClient.H5))
        .build()

    /** The client of the CMS files. */
    @Singleton
    @CmsOkHttpClient
    @Provides
    fun provideCmsOkHttpClient(
        @ApplicationContext context: Context,
        apiCommonInterceptor: ApiCommonInterceptor,
        networkInterceptorFactory: InspectorNetworkInterceptorFactory
    ): OkHttpClient = baseClientBuilder()
        .addInterceptor(apiCommonInterceptor)
        .addNetworkInterceptor(networkInterceptorFactory.create(InspectorNetworkClient.CMS))
        .build()

    /** The client of the risk-control calls: only the common, filter and inspector interceptors. */
    @Singleton
    @RiskOkHttpClient
    @Provides
    fun provideRiskOkHttpClient(
        @ApplicationContext context: Context,
        apiCommonInterceptor: ApiCommonInterceptor,
        apiFilterInterceptor: ApiFilterInterceptor,
        networkInterceptorFactory: InspectorNetworkInterceptorFactory
    ): OkHttpClient = baseClientBuilder()
        .addInterceptor(apiCommonInterceptor)
        .addInterceptor(apiFilterInterceptor)
        .addNetworkInterceptor(networkInterceptorFactory.create(InspectorNetworkClient.RISK))
        .build()

    @Singleton
    @Provides
    fun provideRetrofit(@NativeOkHttpClient okHttpClient: OkHttpClient): Retrofit =
        retrofitOn(okHttpClient)

    @Singleton
    @Provides
    fun provideHnaApiService(retrofit: Retrofit): HnaApiService =
        retrofit.create(HnaApiService::class.java)

    @Singleton
    @Provides
    fun provideHnaApiServiceV2(@NativeOkHttpClient okHttpClient: OkHttpClient): HnaApiServiceV2 =
        retrofitOn(okHttpClient).create(HnaApiServiceV2::class.java)

    @Singleton
    @Provides
    fun provideRiskControlApiService(@RiskOkHttpClient okHttpClient: OkHttpClient): RiskControlApiService =
        retrofitOn(okHttpClient).create(RiskControlApiService::class.java)

    private fun baseClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)

    private fun retrofitOn(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(apiBaseUrl())
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build()

    companion object {
        /** The setting that points the app at its server (scheme, host and port, no trailing slash). */
        const val BACKEND_URL_PROPERTY = "melrefen.backend.url"

        /** The setting of the request-signature salt. */
        const val BACKEND_SALT_PROPERTY = "melrefen.backend.salt"

        /** The app's own server address, used when the setting is unset. */
        const val DEFAULT_BACKEND_URL = "https://app.airline.example"

        private const val STANDARD_MODE = "standard"
        private const val TIMEOUT_SECONDS = 30L

        /** The app's own CMS address, used when the setting is unset. */
        const val DEFAULT_CMS_URL = "https://cms.example/cms"

        private fun configuredUrl(): String? =
            System.getProperty(BACKEND_URL_PROPERTY)?.takeIf { it.isNotBlank() }?.trimEnd('/')

        /** The server address, without a trailing slash. */
        @JvmStatic
        fun backendUrl(): String = configuredUrl() ?: DEFAULT_BACKEND_URL

        /** The Retrofit base URL of the API. */
        @JvmStatic
        fun apiBaseUrl(): String = backendUrl() + "/"

        /** The base URL of the CMS files (`<url>/cms/...`); unset, the app's own CMS host. */
        @JvmStatic
        fun cmsBaseUrl(): String = configuredUrl()?.let { "$it/cms" } ?: DEFAULT_CMS_URL

        @JvmStatic
        fun backendSalt(): String = System.getProperty(BACKEND_SALT_PROPERTY) ?: ""
    }
}
