package com.melrefen.airlines.ui.flight.book

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.ui.flight.detail.PricePointFragment
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.flight.result.HomeSearchToResultTest
import com.melrefen.airlines.ui.order.PayOrderJobTest
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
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

/** Job 10: a cash flight's detail -> a cabin's price row booked (the stand-in's booking check passes) -> the booking
 *  form, its price checked by the stand-in: the user's own passenger selected and the total of that fare and its
 *  taxes shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookFormJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun fragments(fm: androidx.fragment.app.FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The adult taxes the stand-in's data file charges per leg. */
    private fun adultTaxes(): Int = com.google.gson.JsonParser.parseString(java.io.File(backend.BackendServer.DEFAULT_DATA).readText())
        .asJsonObject.getAsJsonObject("taxes").getAsJsonArray("ADT").sumOf { it.asJsonObject["amount"].asInt }

    @Test
    fun cabinPriceBookedOpensTheFormPricedByTheBackend() {
        PayOrderJobTest.logIn()
        val (detail, _) = HomeSearchToResultTest.searchAndOpenDetail()
        // the default (economy) cabin's price rows, in normal mode
        val rows = { fragments(detail.supportFragmentManager).filterIsInstance<PricePointFragment>().firstOrNull { it.isResumed }
            ?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        assertTrue("price rows", AppTestServers.awaitUntil { (rows()?.adapter?.itemCount ?: 0) > 0 })
        val list = rows()!!
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1600)
        val fare = list.getChildAt(0).findViewById<TextView>(R.id.tv_ticket_price).text.toString().toInt()
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        list.getChildAt(0).findViewById<View>(R.id.tv_to_select).performClick()
        val form = AppTestServers.awaitStarted()
        assertEquals(TicketBookPocessActivity::class.java.name, form?.component?.className)
        val screen = Robolectric.buildActivity(TicketBookPocessActivity::class.java, form).setup().get()
        val total = screen.findViewById<TextView>(R.id.tv_total_price)
        assertTrue("priced", AppTestServers.awaitUntil { total.text.contains("${fare + adultTaxes()}") })
        assertTrue(ComposeTaps.texts(screen).contains("王小明"))
    }
}
