package com.zalnolia.hnairlib.utils

import android.app.Application
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlowUtilsTest {

    @Test
    fun transformCancelableCompletesWithTheLastValueOnceUpstreamEnds() = runBlocking {
        val out = withTimeout(5_000) { flowOf(1, 2, 3).transformCancelable { emit(it * 10) }.toList() }
        assertEquals(30, out.last())
    }
}
