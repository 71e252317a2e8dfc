package com.zalnolia.melrefen.business.flight

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.melrefen.airlines.api.eye.model.book.BookContact
import com.melrefen.airlines.api.eye.model.book.BookFlightRequest
import com.melrefen.airlines.api.eye.model.book.BookPassenger
import com.melrefen.airlines.di.AppInjector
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
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The older all-trips tab: nothing in the program hosts it, so it is opened in a plain activity. A signed-in user
 *  sees the trips of the coming three days from the backend stand-in (a paid order in two days is listed, one in a
 *  week is not), and a tap on a trip opens its detail. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class AllFlightFragmentJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    /** Books one adult (the user) on ML1101 in some days, Y class, and has the stand-in mark it paid. */
    private fun paidOrderIn(days: Long) {
        val orderNo = AppTestServers.runOffMain {
            val day = LocalDate.now().plusDays(days).format(DateTimeFormatter.BASIC_ISO_DATE)
            val pax = BookPassenger(id = "P1", self = true, favor = true, valid = true, idNoType = "NI", idNo = "110101199001010011",
                lastNameCn = "王", firstNameCn = "小明", showName = "王小明", gender = "M", dateOfBirth = "1990-01-01", type = "ADT",
                mobile = "13800000001", areaCode = "86", selected = true, age = 36)
            AppInjector.eyeApiService.bookFlight(BookFlightRequest(listOf("ML1101.$day.Y"),
                BookContact(id = "C1", name = "王小明", areaCode = "86", mobile = "13800000001"), listOf(pax))).body()!!.data!!.orderNo
        }
        val backend = AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppTestServers) as backend.BackendServer
        assertTrue(backend.markPaid(orderNo))
    }

    @Test
    fun showsTheComingTripsAndOpensOne() {
        PayOrderJobTest.logIn()
        paidOrderIn(2)
        paidOrderIn(7)
        val tab = AllFlightFragment.newInstance()
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        @Suppress("DEPRECATION")
        tab.userVisibleHint = true                                                  // as a tab pager shows its page
        val root = tab.requireView()
        val list = root.findViewById<ListView>(R.id.lv_future_trip)!!
        assertTrue("trips loaded", AppTestServers.awaitUntil { list.visibility == View.VISIBLE && list.adapter?.count ?: 0 > 0 })
        AppTestServers.idle()
        assertEquals(1, list.adapter.count)                                        // the flight in a week is past the three days
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ll_flight_future_notice)!!.visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.ll_no_future_trip)!!.visibility)
        val row = list.getChildAt(0)
        assertEquals("ML1101", row.findViewById<TextView>(R.id.tv_trip_flight_no)!!.text.toString())
        assertEquals("王小明", row.findViewById<TextView>(R.id.tv_trip_passenger)!!.text.toString())

        row.performClick()
        val detail = AppTestServers.awaitStarted()!!
        assertEquals(FutureTripDetailActivity::class.java.name, detail.component?.className)
        val day = LocalDate.now().plusDays(2).toString()
        assertTrue(detail.getStringExtra("FUTURE_TRIP_DETAIL_PARAMS")!!.let { it.contains("ML1101") && it.contains(day) })
    }
}
