package com.melrefen.airlines.ui.flight.result

import android.content.Intent
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.ui.flight.book.BookFormJobTest
import com.melrefen.airlines.ui.flight.detail.FlightDetailActivity
import com.melrefen.airlines.ui.flight.result.HomeSearchToResultTest.Companion.shown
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import java.time.Duration

/** A round trip's return list (a class of its own: it leaves a chosen go leg behind). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReturnNearbyJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    /** PKX -> HAK go on a Monday (ML1201), return on the Wednesday, when HAK -> PKX doesn't fly: the return list asks the
     *  nearby airports of HAK -> PKX that day and lists their group, ML1102 HAK -> PEK. */
    @Test
    fun roundTripReturnListShowsTheReturnRoutesNearbyAirports() {
        com.melrefen.airlines.ui.order.PayOrderJobTest.logIn()
        val monday = generateSequence(LocalDate.now().plusDays(1)) { it.plusDays(1) }.first { it.dayOfWeek == DayOfWeek.MONDAY }
        val go = Robolectric.buildActivity(QueryResultActivity::class.java, Intent(AppTestServers.app, QueryResultActivity::class.java).putExtra(
            QueryResultActivity.EXTRA_INPUT_KEY_PARAMINFO, SearchFlightParams.create("PKX", "HAK", 1, 0, 0, TripType.ROUND_TRIP, monday, monday.plusDays(2)))).setup().get()
        AppTestServers.idle(Duration.ofSeconds(1))   // past the fare button's repeat-click window
        assertTrue(AppTestServers.awaitUntil(30_000) { "ML1201" in shown(go) })
        ComposeTaps.clickRowShowing(go, "ML1201")
        BookFormJobTest().bookRow(Robolectric.buildActivity(FlightDetailActivity::class.java, AppTestServers.awaitStarted()).setup().get())
        val list = Robolectric.buildActivity(QueryResultActivity::class.java, AppTestServers.awaitStarted()).setup().get()
        val asked = { (AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppTestServers) as backend.BackendServer)
            .lastData("/ticket/lfs/findNearAirLine")?.getAsJsonArray("originDestinations")?.get(0)?.asJsonObject }
        // the nearby request goes out 100 ms after the list's request settles: the clock moves on while it waits
        assertTrue("${ComposeTaps.texts(list)} ${asked()}", AppTestServers.awaitUntil(30_000) { AppTestServers.idle(Duration.ofMillis(200)); "ML1102" in shown(list) })
        assertEquals(listOf("HAK", "PKX", monday.plusDays(2).toString()), listOf("origin", "destination", "departureDate").map { asked()!![it].asString })
    }
}
