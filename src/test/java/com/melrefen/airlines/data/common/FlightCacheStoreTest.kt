package com.melrefen.airlines.data.common

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.melrefen.airlines.data.model.user.UserKey
import com.melrefen.airlines.data.repo.flight.FlightCacheStore
import com.melrefen.airlines.data.repo.user.UserKeyProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * One-way flight searches go to the global cache (per user) once the CMS config names them; other
 * searches keep only the latest answer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlightCacheStoreTest {

    private var userKey = UserKey(token = "t1", userCode = "U1")
    private val globalCache = ApiGlobalCache(
        CoroutineScope(Dispatchers.Unconfined),
        MultiKeyGenerator(object : UserKeyProvider {
            override fun provideUserKey(): UserKey = userKey
        }),
    )
    private val store = FlightCacheStore(globalCache)

    private fun search(org: String, tripType: Int) =
        QueryFlightRequest(cabins = listOf("Y"), orgCode = org, dstCode = "HAK", depDate = "2026-12-20", tripType = tripType)

    @Test
    fun oneWaySearchesAreCachedPerUser() {
        globalCache.setConfig(ApiCacheConfig(apis = listOf(ApiCacheConfig.CacheApi.ONE_WAY)))
        val request = search("PEK", 1)
        assertNotNull(store.getConfig(request))

        store.put(request, FlightSearchResult(shoppingKey = "S1"))
        assertEquals("S1", store.get(request)?.shoppingKey)

        userKey = UserKey(token = "t2", userCode = "U2")
        assertNull(store.get(request))
    }

    @Test
    fun otherSearchesKeepOnlyTheLatestAnswer() {
        globalCache.setConfig(ApiCacheConfig(apis = listOf(ApiCacheConfig.CacheApi.ONE_WAY)))
        val first = search("PEK", 2)
        val second = search("SHA", 2)
        assertNull(store.getConfig(first))

        store.put(first, FlightSearchResult(shoppingKey = "R1"))
        store.put(second, FlightSearchResult(shoppingKey = "R2"))
        assertNull(store.get(first))
        assertEquals("R2", store.get(second)?.shoppingKey)
    }
}
