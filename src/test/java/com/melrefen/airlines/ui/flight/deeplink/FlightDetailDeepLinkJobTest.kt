package com.melrefen.airlines.ui.flight.deeplink

import android.app.Activity
import com.melrefen.airlines.ui.flight.detail.FlightDetailActivity
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.time.LocalDate
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** Job 9, the deep-link detail: no route, scheme or caller of the built code names this screen, so it is opened
 *  with the intent its own companion builds from a link's TicketBookIndexInfo JSON. It searches the backend
 *  stand-in for the link's flight and hands the match on to FlightDetailActivity, or shows its error screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FlightDetailDeepLinkJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()

        private val day: String = LocalDate.now().plusDays(3).toString()

        private fun link(flightNo: String, tripType: String = "1", bookType: String = "1", date: String = day) =
            """{"depCode":"PEK","dstCode":"HAK","startTime":"$date","bookType":"$bookType","tripType":"$tripType","flightNo":"$flightNo"}"""

        /** Like AppTestServers.awaitUntil, with the clock moving on so that Compose frames (paused below) run. */
        private fun awaitFrames(done: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + 30_000
            while (System.currentTimeMillis() < end) { AppTestServers.idle(Duration.ofMillis(20)); if (done()) return true }
            return false
        }

        private fun open(params: String): Activity = Robolectric.buildActivity(FlightDetailDeepLinkActivity::class.java,
            FlightDetailDeepLinkActivity.newIntent(AppTestServers.app, params)).setup().get()

        /** The error screen's message and button, once the screen shows one. */
        private fun errorShown(screen: Activity): List<String> {
            val message = screen.getString(R.string.deeplink_flight_query_failed)
            awaitFrames { message in ComposeTaps.texts(screen) }
            return ComposeTaps.texts(screen).filter { it == message || it == screen.getString(R.string.dialog_loading__retry) ||
                it == screen.getString(R.string.deeplink_flight_back) }
        }
    }

    /** The loading skeleton shimmers forever: frames run only as the clock moves, or idling would never end. */
    @Before fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @Test
    fun linkOfAFlightTheStandInFliesOpensItsDetail() {
        val screen = open(link("ml1103"))
        var detail: android.content.Intent? = null
        awaitFrames { shadowOf(AppTestServers.app).nextStartedActivity?.also { detail = it } != null }
        assertEquals(FlightDetailActivity::class.java.name, detail?.component?.className)
        assertTrue(screen.isFinishing)
        val page = Robolectric.buildActivity(FlightDetailActivity::class.java, detail).setup().get()
        awaitFrames { ComposeTaps.texts(page).any { "ML1103" in it } }
        assertTrue(ComposeTaps.texts(page).any { "ML1103" in it })
    }

    @Test
    fun linkNamingNoFlightOfTheSearchOffersRetryThatSearchesAgain() {
        val screen = open(link("ML9999"))
        assertEquals(listOf(screen.getString(R.string.deeplink_flight_query_failed), screen.getString(R.string.dialog_loading__retry)),
            errorShown(screen))
        assertEquals(null, shadowOf(AppTestServers.app).nextStartedActivity)
        // its button searches again: loading, then the same error
        val vm = androidx.lifecycle.ViewModelProvider(screen as FlightDetailDeepLinkActivity)[FlightDetailDeepLinkViewModel::class.java]
        val seen = mutableListOf<FlightDetailDeepLinkUiState>()
        screen.lifecycleScope.launch { vm.uiState.collect { seen += it } }
        ComposeTaps.tap(screen, screen.getString(R.string.dialog_loading__retry))
        assertTrue(awaitFrames { seen.size >= 3 })
        assertEquals(listOf(FlightDetailDeepLinkUiState.Loading, seen[0]), seen.drop(1))
        AppTestServers.idle(Duration.ofSeconds(1))
    }

    @Test
    fun linksTheScreenCannotSearchOfferOnlyBack() {
        for (params in listOf("", "{not json", link("ML1101", date = "tomorrow"), link("ML1101", tripType = "2"),
                link("ML1101", bookType = "2"), link(""))) {
            val screen = open(params)
            assertEquals(params, listOf(screen.getString(R.string.deeplink_flight_query_failed), screen.getString(R.string.deeplink_flight_back)),
                errorShown(screen))
            ComposeTaps.tap(screen, screen.getString(R.string.deeplink_flight_back))
            assertTrue(screen.isFinishing)
            AppTestServers.idle(Duration.ofSeconds(1)) // the tap's ripple ends: a frame left pending would stall later tests' Compose
        }
    }
}
