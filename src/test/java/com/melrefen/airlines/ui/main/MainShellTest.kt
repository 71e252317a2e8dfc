package com.melrefen.airlines.ui.main

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.flight.result.HomeSearchToResultTest
import com.melrefen.airlines.ui.flight.result.QueryResultActivity
import com.melrefen.airlines.ui.message.NewsActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Job 2: the main shell opens the tab (or page) an intent action names, and leaves only on a second back press; a tab
 *  left and tapped again is shown as it was. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainShellTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun intentActionsPickTabsAndBackTwiceExits() {
        val app = AppTestServers.app
        MainActivity.gotoServiceHallPage(app)
        val hall = shadowOf(app).nextStartedActivity
        assertEquals("melrefen.action.HALL", hall.action)
        val main = Robolectric.buildActivity(MainActivity::class.java, hall).setup().get()
        AppTestServers.idle(Duration.ofSeconds(1))
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertEquals(R.id.main_services, nav.selectedItemId)

        MainActivity.gotoNewsPage(main)
        main.onNewIntent(shadowOf(main).nextStartedActivity)
        AppTestServers.idle()
        assertEquals(NewsActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)

        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /** The home tab left for the trips tab and tapped again is the one left (kept, not rebuilt): its search form and
     *  notices drawn, and a search from it opens the result list. */
    @Test
    fun homeTabComesBackDrawnAndSearches() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestServers.idle(Duration.ofSeconds(1))
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        fun all(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val home = all(main.supportFragmentManager).single { it is com.melrefen.airlines.ui.home.BookHomeFragment }
        nav.selectedItemId = R.id.main_trips
        AppTestServers.idle(Duration.ofSeconds(1))
        assertTrue(home.isHidden)
        nav.selectedItemId = R.id.main_home
        AppTestServers.idle(Duration.ofSeconds(1))
        assertTrue(home.isVisible)
        assertTrue("home drawn", AppTestServers.awaitUntil { ComposeTaps.texts(main).containsAll(listOf("查询机票", "台风期间航班或有调整")) })
        HomeSearchToResultTest.pickAirport(main, "出发城市", "首都国际机场")
        HomeSearchToResultTest.pickAirport(main, "到达城市", "海口")
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        ComposeTaps.tap(main, "查询机票")
        assertEquals(QueryResultActivity::class.java.name, AppTestServers.awaitStarted()?.component?.className)
    }
}
