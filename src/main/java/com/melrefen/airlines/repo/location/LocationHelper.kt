/*
 * Resolves the device position into a city-level LocationBean and publishes each attempt's
 * progress to LocationStore. awaitLocation is the entry point: it checks that the app is in the
 * foreground, emits Loading, gets either a fresh fix or a recent cached one, reverse-geocodes it
 * through Geocoder, and ends by emitting Success or Error. Cached fixes come from the newer of the
 * network and GPS last-known locations and are kept only if under two hours old. A successful
 * geocode is also written into the sp_loc_file preferences as city and coordinates.
 */
package com.melrefen.airlines.repo.location

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.core.location.LocationCompat
import androidx.core.location.LocationListenerCompat
import androidx.core.location.LocationManagerCompat
import com.melrefen.airlines.base.Result as BaseResult
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.model.location.LocationBean
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.common.ForegroundDetector
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class LocationHelper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    internal val locationStore: LocationStore
) {

    companion object {
        /**
         * Cached fixes older than this (7,200,000 ms) are discarded by takeValid.
         */
        private val MAX_CURRENT_LOCATION_AGE_MS = TimeUnit.HOURS.toMillis(2)
    }

    private val locationManager = context.getSystemService(
        Context.LOCATION_SERVICE
    ) as LocationManager

    private suspend fun addresses(
        latitude: Double,
        longitude: Double,
        maxResults: Int = 1
    ): List<Address> = withContext(dispatcherProvider.io) {
        // Any geocoder failure, including IOException or no backend, becomes an empty list, so
        // callers see "no address" rather than an exception.
        try {
            getFromLocation(latitude, longitude, maxResults)
        } catch (e: Exception) {
            emptyList()
        }
    }

    /** 从最近一次缓存的location获取 */
    private suspend fun awaitLastLocation(): Location? {
        return withContext(dispatcherProvider.io) {
            // With location turned off system-wide, there is no cache to read, and the caller
            // falls back to a live request.
            if (!LocationManagerCompat.isLocationEnabled(locationManager)) {
                return@withContext null
            }
            val isNetworkProviderEnabled = locationManager.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER
            )
            val isGpsProviderEnabled = locationManager.isProviderEnabled(
                LocationManager.GPS_PROVIDER
            )
            val networkLocation = if (isNetworkProviderEnabled)
                locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) else null
            val gpsLocation = if (isGpsProviderEnabled)
                locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) else null
            // Picks the newer of the two fixes, then drops it if it is too old, so a stale cache
            // yields null.
            coerceAtLast(networkLocation, gpsLocation)?.let { takeValid(it) }.also {
                "from last location:$it"
            }
        }
    }

    suspend fun awaitLocation(
        /**
         * 是否请求最新的地理位置
         * true: 请求最新的地理位置（如果需要请先申请权限）
         * false: 获取最近一次缓存地理位置，如果没有则请求最新的地理位置
         */
        refresh: Boolean = false,
        skipForegroundCheck: Boolean = false
    ): LocationBean? {
        return withContext(dispatcherProvider.default) {
            try {
                // APP在前台才去请求定位，否则不请求
                if (!skipForegroundCheck && !ForegroundDetector.instance.isForeground()) {
                    return@withContext null
                }
                // Loading is published before any work, so every later path overwrites it with
                // Success or Error.
                locationStore.update(BaseResult.Loading)
                val location = if (refresh)
                    // This parses as refresh ? request : (cache ?: request): the cache is
                    // consulted only when refresh is false.
                    awaitRequestLocation() else awaitLastLocation() ?: awaitRequestLocation()
                if (location == null) {
                    // No fix at all is reported as Success(null), not as an error.
                    locationStore.update(BaseResult.Success(null))
                    return@withContext null
                }
                val locationBean = mapLocationBean(location.latitude, location.longitude)
                locationStore.update(BaseResult.Success(locationBean))
                locationBean
            } catch (e: Throwable) {
                locationStore.update(BaseResult.Error(throwable = e))
                null
            }
        }
    }

    /** 实时定位 */
    private suspend fun awaitRequestLocation(): Location? =
        suspendCancellableCoroutine { continuation ->
            val listener = object : LocationListenerCompat {
                // Only the first fix is used; the listener unregisters itself before resuming, so
                // later updates cannot resume the continuation twice.
                override fun onLocationChanged(location: Location) {
                    "from request location:$location"
                    locationManager.removeUpdates(this)
                    continuation.resume(location)
                }
            }
            if (!LocationManagerCompat.isLocationEnabled(locationManager)) {
                continuation.resume(null)
            } else {
                try {
                    val isNetworkProviderEnabled = locationManager.isProviderEnabled(
                        LocationManager.NETWORK_PROVIDER
                    )
                    val isGpsProviderEnabled = locationManager.isProviderEnabled(
                        LocationManager.GPS_PROVIDER
                    )
                    // The network provider is preferred over GPS; only one provider is registered,
                    // and the one-hour, 1000 m thresholds matter little because the listener stops
                    // after the first fix.
                    if (isNetworkProviderEnabled) {
                        locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            TimeUnit.HOURS.toMillis(1),
                            1000.toFloat(),
                            listener,
                            Looper.getMainLooper()
                        )
                    } else if (isGpsProviderEnabled) {
                        locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            TimeUnit.HOURS.toMillis(1),
                            1000.toFloat(),
                            listener,
                            Looper.getMainLooper()
                        )
                    } else {
                        continuation.resume(null)
                    }
                } catch (e: SecurityException) {
                    continuation.resumeWithException(e)
                }
            }

            // Cancelling the waiting coroutine unregisters the listener, so the location manager
            // does not keep delivering fixes.
            continuation.invokeOnCancellation {
                locationManager.removeUpdates(listener)
            }
        }

    private fun coerceAtLast(location1: Location?, location2: Location?): Location? {
        // A null location counts as time 0, and ties go to location2. For example, network at time
        // 100 and GPS at 50 yields network, while both null yields null.
        return if ((location1?.time ?: 0L) > (location2?.time ?: 0L)) location1 else location2
    }

    @Throws(IOException::class)
    private fun getFromLocation(
        latitude: Double, longitude: Double, maxResults: Int = 1
    ): List<Address> {
        "Location Reverse geocoding[$latitude,$longitude], maxResults:$maxResults"
        // Geocoder may return null, which is normalised to an empty list.
        return Geocoder(context).getFromLocation(latitude, longitude, maxResults).orEmpty()
    }

    private suspend fun mapLocationBean(
        latitude: Double, longitude: Double
    ): LocationBean? {
        return withContext(dispatcherProvider.io) {
            try {
                val address = addresses(latitude, longitude, 1).firstOrNull() ?: return@withContext null
                // The sub-admin area is saved as a backup city even if no bean is built below.
                address.subAdminArea?.let {
                    SharedPreferencesUtil.putString(
                        context, "sp_loc_file", "key_city_backup_location", it
                    )
                }
                // The city falls back from locality to subAdminArea to adminArea; if all are null,
                // the result is null.
                val locality = address.locality ?: address.subAdminArea ?: address.adminArea

                locality?.let { l ->
                    LocationBean(
                        latitude = latitude,
                        longitude = longitude,
                        city = l,
                        province = address.adminArea,
                        district = (address.subAdminArea ?: address.subLocality ?: address.locality)
                            .takeIf { l != it },
                    )
                }?.also {
                    SharedPreferencesUtil.putString(
                        AppHelper.getApplication(), "sp_loc_file", "key_city_location", it.city
                    )
                    // These coordinates come from the geocoded Address, not from the fix passed
                    // in.
                    SharedPreferencesUtil.putString(
                        AppHelper.getApplication(),
                        "sp_loc_file",
                        "key_Longitude",
                        address.longitude.toString()
                    )
                    SharedPreferencesUtil.putString(
                        AppHelper.getApplication(),
                        "sp_loc_file",
                        "key_Latitude",
                        address.latitude.toString()
                    )
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    private fun takeValid(
        location: Location,
        maxAge: Long = MAX_CURRENT_LOCATION_AGE_MS
    ): Location? {
        // Age is measured on the elapsed-realtime clock, so wall-clock changes do not affect it.
        // For example, a fix at 2,000,000 ms with now at 10,000,000 ms is 8,000,000 ms old, which
        // exceeds the limit, so it returns null.
        return if (SystemClock.elapsedRealtime() - LocationCompat.getElapsedRealtimeMillis(location)
            < maxAge
        ) {
            location
        } else {
            null
        }
    }
}
