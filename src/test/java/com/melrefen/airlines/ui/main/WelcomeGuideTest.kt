package com.melrefen.airlines.ui.main

import android.content.Intent
import android.view.View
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

/** Job 3: the first start opens the welcome guide over MainActivity; skipping it closes it for good. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class WelcomeGuideTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun startedAfterAdGuide(): List<String> {
        val app = AppTestServers.app
        Robolectric.buildActivity(AdGuideActivity::class.java, Intent(app, AdGuideActivity::class.java)).setup()
        AppTestServers.idle()
        return generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
    }

    @Test
    fun guideShownOnFirstStartAndSkippedForGood() {
        val first = startedAfterAdGuide()
        assertEquals(setOf(MainActivity::class.java.name, WelcomeGuideActivity::class.java.name), first.toSet())
        val guide = Robolectric.buildActivity(WelcomeGuideActivity::class.java).setup().get()
        AppTestServers.idle()
        guide.findViewById<View>(R.id.btn_skip).performClick()
        assertTrue(guide.isFinishing)
        val second = startedAfterAdGuide()
        assertTrue(MainActivity::class.java.name in second)
        assertFalse(WelcomeGuideActivity::class.java.name in second)
    }
}
