package com.melrefen.airlines.common

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rx.Observable
import rx.Scheduler
import rx.android.plugins.RxAndroidPlugins
import rx.android.plugins.RxAndroidSchedulersHook
import rx.observers.TestSubscriber
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers

/**
 * Response error mapping: a response the server marks as failed reaches the subscriber as an
 * ApiThrowable carrying its code and message; a successful one passes through unchanged.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiObservablesTest {

    @Before
    fun immediateSchedulers() {
        RxJavaHooks.setOnIOScheduler { Schedulers.immediate() }
        RxAndroidPlugins.getInstance().registerSchedulersHook(object : RxAndroidSchedulersHook() {
            override fun getMainThreadScheduler(): Scheduler = Schedulers.immediate()
        })
    }

    @After
    fun resetSchedulers() {
        RxJavaHooks.reset()
        RxAndroidPlugins.getInstance().reset()
    }

    @Test
    fun failedResponseBecomesApiThrowable() {
        val failed = ApiResponse<String>(errorCode = "E00001", errorMessage = "余票不足")
        val subscriber = TestSubscriber<ApiResponse<String>>()

        ApiObservables.handle(Observable.just(failed)).subscribe(subscriber)

        subscriber.assertNoValues()
        val error = subscriber.onErrorEvents.single()
        assertTrue(error is ApiThrowable)
        assertEquals("E00001", (error as ApiThrowable).errorCode)
    }

    @Test
    fun successfulResponsePassesThrough() {
        val ok = ApiResponse("data")
        val subscriber = TestSubscriber<ApiResponse<String>>()

        ApiObservables.handle(Observable.just(ok)).subscribe(subscriber)

        subscriber.assertNoErrors()
        assertEquals("data", subscriber.onNextEvents.single().data)
    }
}
