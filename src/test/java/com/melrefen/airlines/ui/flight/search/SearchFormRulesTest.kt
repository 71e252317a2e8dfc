package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The search form's check on the home tab: a search without a route is refused with a message and opens nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchFormRulesTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun searchWithoutRouteIsRefused() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestServers.idle(Duration.ofSeconds(1))
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        ComposeTaps.tap(main, "查询机票")
        AppTestServers.idle(Duration.ofSeconds(1))
        assertFalse(ShadowToast.getTextOfLatestToast().isNullOrBlank())
        assertNull(shadowOf(AppTestServers.app).nextStartedActivity)
    }
}
