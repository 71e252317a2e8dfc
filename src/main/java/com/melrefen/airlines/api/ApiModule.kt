/*
 * Hilt module in the app-wide singleton component that turns the one injected Retrofit into a
 * proxy for each API interface, so all services share its base URL, client and converters. It also
 * supplies a private SharedPreferences file and the Preferences DataStore declared in ApiModuleKt,
 * both tied to the application context.
 */
package com.melrefen.airlines.api

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.api.ms.MSPassengerApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * These providers are singletons: retrofit.create runs once per service and every injection shares
 * the proxy.
 */
@Module
@InstallIn(SingletonComponent::class)
object ApiModule {
    /**
     * Only some of these services are also exposed through ApiComponent; coupon, trip, user,
     * passenger and activity services reach callers only by injection.
     */
    @Singleton
    @Provides
    fun provideFlightApiService(retrofit: Retrofit) = retrofit.create(FlightApiService::class.java)

    @Singleton
    @Provides
    fun provideCouponApiService(retrofit: Retrofit) = retrofit.create(CouponApiService::class.java)

    @Singleton
    @Provides
    fun providePayApiService(retrofit: Retrofit) = retrofit.create(PayApiService::class.java)

    @Singleton
    @Provides
    fun provideOrderApiService(retrofit: Retrofit) = retrofit.create(OrderApiService::class.java)

    @Singleton
    @Provides
    fun provideMoreApiService(retrofit: Retrofit) = retrofit.create(MoreApiService::class.java)

    @Singleton
    @Provides
    fun provideAirEyeApiService(retrofit: Retrofit) = retrofit.create(EyeApiService::class.java)

    @Singleton
    @Provides
    fun provideBasicApiService(retrofit: Retrofit) = retrofit.create(BasicApiService::class.java)

    @Singleton
    @Provides
    fun provideTripApiService(retrofit: Retrofit) = retrofit.create(TripsApiService::class.java)

    @Singleton
    @Provides
    fun provideUserApiService(retrofit: Retrofit) = retrofit.create(UserApiService::class.java)

    @Singleton
    @Provides
    fun provideMSPassengerApiService(retrofit: Retrofit) = retrofit.create(MSPassengerApiService::class.java)

    @Singleton
    @Provides
    fun provideApiDataSharedPrefs(@ApplicationContext context: Context): SharedPreferences {
        // Stored values live in the private file "melrefen_api_data". Renaming it would leave
        // existing data unread.
        return context.getSharedPreferences("melrefen_api_data", Context.MODE_PRIVATE)
    }

    /**
     * Wraps the context extension instead of building a new store, since DataStore allows one
     * active instance per file, and a second store on melrefen_datastore would fail at use.
     */
    @Singleton
    @Provides
    fun provideApiDataStore(@ApplicationContext context: Context): DataStore<Preferences> {
        return context.getDataStore()
    }

    @Singleton
    @Provides
    fun provideActivityApiService(retrofit: Retrofit) = retrofit.create(ActivityApiService::class.java)

}
