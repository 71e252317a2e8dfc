package com.melrefen.airlines.ui.home

import androidx.lifecycle.ViewModelProvider
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 4: the home tab loads its important notices (type 8, rolling) from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class HomeNoticesTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun homeTabShowsImportantNoticesFromBackend() {
        MainActivity.gotoBookTicketPage(AppTestServers.app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppTestServers.app).nextStartedActivity).setup().get()
        val home = ViewModelProvider(main)[HomeViewModel::class.java]
        assertTrue("notices loaded", AppTestServers.awaitUntil(10_000) { home.noticeList.value.isNotEmpty() })
        assertEquals(listOf("101"), home.noticeList.value.map { it.id })
    }
}
