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
import retrofit2.Retrofit

/**
 * These providers are unscoped, so each injection calls retrofit.create again and gets a new
 * proxy.
 */
@Module
@InstallIn(SingletonComponent::class)
object ApiModule {
    @Provides
    fun flightApiService(retrofit: Retrofit) = retrofit.create(FlightApiService::class.java)

    @Provides
    fun couponApiService(retrofit: Retrofit) = retrofit.create(CouponApiService::class.java)

    @Provides
    fun payApiService(retrofit: Retrofit) = retrofit.create(PayApiService::class.java)

    @Provides
    fun orderApiService(retrofit: Retrofit) = retrofit.create(OrderApiService::class.java)

    @Provides
    fun moreApiService(retrofit: Retrofit) = retrofit.create(MoreApiService::class.java)

    @Provides
    fun eyeApiService(retrofit: Retrofit) = retrofit.create(EyeApiService::class.java)

    @Provides
    fun basicApiService(retrofit: Retrofit) = retrofit.create(BasicApiService::class.java)

    @Provides
    fun tripsApiService(retrofit: Retrofit) = retrofit.create(TripsApiService::class.java)

    @Provides
    fun userApiService(retrofit: Retrofit) = retrofit.create(UserApiService::class.java)

    @Provides
    fun msPassengerApiService(retrofit: Retrofit) = retrofit.create(MSPassengerApiService::class.java)

    @Provides
    fun sharedPreferences(@ApplicationContext context: Context): SharedPreferences {
        // Stored values live in the private file "melrefen_api_data". Renaming it would leave
        // existing data unread.
        return context.getSharedPreferences("melrefen_api_data", Context.MODE_PRIVATE)
    }

    @Provides
    fun getDataStore(@ApplicationContext context: Context): DataStore<Preferences> {
        // Always hands out the single instance held by the preferencesDataStore delegate, so all
        // injections share it.
        return context.getDataStore()
    }

    @Provides
    fun activityApiService(retrofit: Retrofit) = retrofit.create(ActivityApiService::class.java)

}
