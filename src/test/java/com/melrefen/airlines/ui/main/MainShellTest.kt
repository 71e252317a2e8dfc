package com.melrefen.airlines.ui.main

import com.google.android.material.bottomnavigation.BottomNavigationView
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
import java.time.Duration

/** Job 2: the main shell opens the tab (or page) an intent action names, and leaves only on a second back press. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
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
}
