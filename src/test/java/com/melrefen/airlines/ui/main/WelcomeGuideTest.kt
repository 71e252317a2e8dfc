package com.melrefen.airlines.ui.main

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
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

/** Job 3: the first start opens the welcome guide over MainActivity; skipping it closes it for good; the next
 *  start shows the stand-in's start ad (its picture fetched meanwhile) over MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class WelcomeGuideTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun startedAfterAdGuide(): List<Intent> {
        val app = AppTestServers.app
        Robolectric.buildActivity(AdGuideActivity::class.java, Intent(app, AdGuideActivity::class.java)).setup()
        AppTestServers.idle()
        return generateSequence { shadowOf(app).nextStartedActivity }.toList()
    }

    private fun List<Intent>.names() = mapNotNull { it.component?.className }

    @Test
    fun guideShownOnFirstStartThenStartAdOnNext() {
        val first = startedAfterAdGuide().names()
        assertEquals(setOf(MainActivity::class.java.name, WelcomeGuideActivity::class.java.name), first.toSet())
        val guide = Robolectric.buildActivity(WelcomeGuideActivity::class.java).setup().get()
        AppTestServers.idle()
        guide.findViewById<View>(R.id.btn_skip).performClick()
        assertTrue(guide.isFinishing)
        assertTrue("ad picture cached", AppTestServers.awaitUntil(10_000) {
            !SharedPreferencesUtil.getString(AppTestServers.app, "START_AD_FILE", "startAd1").isNullOrEmpty() })
        val second = startedAfterAdGuide()
        assertFalse(WelcomeGuideActivity::class.java.name in second.names())
        Robolectric.buildActivity(MainActivity::class.java, second.first { it.component?.className == MainActivity::class.java.name }).setup()
        var started = second
        assertTrue("start ad opened", AppTestServers.awaitUntil(10_000) {
            started += generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }
            WelcomeAdActivity::class.java.name in started.names()
        })
        val ad = Robolectric.buildActivity(WelcomeAdActivity::class.java, started.first { it.component?.className == WelcomeAdActivity::class.java.name }).setup().get()
        AppTestServers.idle()
        // the skip button is drawn in the ad's btnColor
        val skip = ad.findViewById<View>(R.id.btn_skip)
        val drawn = Bitmap.createBitmap(skip.width, skip.height, Bitmap.Config.ARGB_8888).also { skip.draw(Canvas(it)) }
        assertEquals(Color.parseColor("#FF6D2D"), drawn.getPixel(4, skip.height / 2))
        skip.performClick()
        assertTrue(ad.isFinishing)
    }
}
