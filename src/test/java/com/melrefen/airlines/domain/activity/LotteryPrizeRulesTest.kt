package com.melrefen.airlines.domain.activity

import android.app.Application
import com.melrefen.airlines.api.ActivityApiService
import com.melrefen.airlines.api.ms.HnaApiServiceV2
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.mappers.ApiLiveVideoToLiveVideoMapper
import com.melrefen.airlines.data.mappers.ApiLotteryPrizeDataToLotteryPrizeMapper
import com.melrefen.airlines.data.model.activity.LotteryPrize
import com.melrefen.airlines.data.repo.activity.ActivityLocalDataSource
import com.melrefen.airlines.data.repo.activity.ActivityRemoteDataSource
import com.melrefen.airlines.data.repo.activity.ActivityRepo
import com.melrefen.airlines.data.repo.preferences.UserPreferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The home tab's prize dialog: only a prize still to receive and not expired is notified, and not again once shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LotteryPrizeRulesTest {

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("no network here") } as T

    @Test
    fun onlyANewPrizeToReceiveIsNotifiedAndNotAgainOnceShown() = runBlocking {
        val local = ActivityLocalDataSource().apply {
            setLotteryPrizes(listOf(LotteryPrize(prizeCode = "received", status = "2"),
                LotteryPrize(prizeCode = "expired", status = "1", isExpired = true),
                LotteryPrize(prizeCode = "new", status = "1"), LotteryPrize(prizeCode = "next", status = "1")))
        }
        val remote = ActivityRemoteDataSource(unused<ActivityApiService>(), unused<HnaApiServiceV2>(),
            ApiLotteryPrizeDataToLotteryPrizeMapper(), ApiLiveVideoToLiveVideoMapper())
        val prefs = UserPreferencesDataStore(RuntimeEnvironment.getApplication(), CoroutineScope(Dispatchers.IO), CoroutinesDispatcherProvider())
        val notified = ObserveMyLotteryPrizeNotificationCase(ActivityRepo(remote, local), prefs).createObservable(Unit)
        assertEquals("new", withTimeout(5_000) { notified.first() }?.prizeCode)
        prefs.saveShowedPrizeKey("new")
        assertEquals("next", withTimeout(5_000) { notified.first { it?.prizeCode != "new" } }?.prizeCode)
    }
}
