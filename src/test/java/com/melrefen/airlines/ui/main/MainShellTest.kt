package com.melrefen.airlines.ui.main

import android.content.pm.PackageManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.flight.result.HomeSearchToResultTest
import com.melrefen.airlines.ui.flight.result.QueryResultActivity
import com.melrefen.airlines.ui.message.NewsActivity
import com.zalnolia.hnairlib.logger.MelrefenAppCrashActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.ShadowKilledProcess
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
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class, ShadowKilledProcess::class])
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

    /** An uncaught exception on the main screen (the runtime hands it to the default handler, CustomActivityOnCrash's once
     *  its provider installed it) closes the screen and opens the crash screen, whose restart opens the main screen. */
    @Test
    fun uncaughtExceptionOpensTheCrashScreen() {
        // The system creates the manifest's providers as the process starts (Robolectric only once one is used).
        val app = AppTestServers.app
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers!!
            .forEach { app.contentResolver.acquireContentProviderClient(it.authority)!!.close() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestServers.idle(Duration.ofSeconds(1))
        while (shadowOf(app).nextStartedActivity != null) Unit
        val killed = runCatching { Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("main screen crashed")) }
        assertTrue("process ended: $killed", killed.exceptionOrNull() is ShadowKilledProcess.Killed)
        assertTrue(main.isFinishing)
        val error = shadowOf(app).nextStartedActivity
        assertEquals(MelrefenAppCrashActivity::class.java.name, error?.component?.className)
        val screen = Robolectric.buildActivity(MelrefenAppCrashActivity::class.java, error).setup().get()
        assertEquals("重新启动" to "关闭应用", screen.restartButton.text.toString() to screen.closeButton.text.toString())
        runCatching { screen.restartButton.performClick() }
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
    }
}
