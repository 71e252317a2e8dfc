package com.melrefen.airlines.ui.home

import androidx.lifecycle.ViewModelProvider
import com.melrefen.airlines.ui.flight.result.ComposeTaps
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
import org.robolectric.annotation.GraphicsMode

/** Job 4: the home tab's floors come from the stand-in's CMS: the service floor (newMoreList), the activity floor
 *  (recommend) and the topic floor (act), the last two drawn below the search form. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeFloorsJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun homeTabShowsItsCmsFloors() {
        MainActivity.gotoBookTicketPage(AppTestServers.app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppTestServers.app).nextStartedActivity).setup().get()
        val home = ViewModelProvider(main)[HomeViewModel::class.java]
        assertTrue("floors", AppTestServers.awaitUntil { home.floorServiceShow.value != null && home.floorActivity.value != null && home.floorTopic.value != null })
        assertEquals(listOf("svc1", "svc2"), home.floorServiceShow.value!!.value!!.map { it.id })
        assertEquals(listOf("rec1"), home.floorActivity.value!!.value!!.map { it.id })
        assertTrue("drawn", AppTestServers.awaitUntil { ComposeTaps.texts(main).containsAll(listOf("精彩活动", "春季出游季")) })
    }
}
