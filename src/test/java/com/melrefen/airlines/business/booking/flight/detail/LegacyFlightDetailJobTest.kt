package com.melrefen.airlines.business.booking.flight.detail

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.data.repo.auth.AuthRepo
import com.google.gson.JsonParser
import java.io.File
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.business.ticket_book.query_result.QueryResultActivity
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo
import com.zalnolia.melrefen.cordova.plugin.model.QueryObjectInfo
import com.zalnolia.hnairlib.wrap.GsonWrap
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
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
import java.time.LocalDate

/** H5 query (as NativeViewPlugin opens it) -> older result list, flights from the backend stand-in -> a tap opens the legacy
 *  FlightDetailActivity, which shows that flight with its cabin tabs; a guest is sent to login instead. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class LegacyFlightDetailJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()

        /** Signs the stand-in's user in through the app's auth repository (the stand-in's RSA key, as the login job test does). */
        fun logIn() {
            val key = JsonParser.parseString(AppTestServers.dataCopy.readText())
                .asJsonObject.getAsJsonObject("app").get("rsaPublicKey").asString
            System.setProperty("melrefen.backend.rsaPublicKey", key)
            val users = AppComponent.userManager()
            val auth = users.javaClass.getDeclaredField("authRepo").apply { isAccessible = true }.get(users) as AuthRepo
            try { // sign-outs set off by earlier tests' requests (their dead session) may land just after, more than once: signed in again till one holds
                for (i in 1..10) { AppTestServers.runOffMain { auth.login("13800000001", "pass1234", null) }; if (!AppTestServers.awaitUntil(2_000) { !users.isLogin() }) break }
            } finally { System.clearProperty("melrefen.backend.rsaPublicKey") }
            assertTrue("login", users.isLogin())
        }
    }

    /** The older result list as the H5 query opens it (NativeViewPlugin's intent), once the backend's flights are listed. */
    fun openResultList(): RecyclerView {
        // the main screen loads the airports the older pages look up
        Robolectric.buildActivity(com.melrefen.airlines.ui.main.MainActivity::class.java).setup()
        assertTrue("airports", AppTestServers.awaitUntil { com.zalnolia.melrefen.main.airport.AirportCache.getAirport("HAK") != null })
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        val query = QueryObjectInfo().apply {
            orgCode = "PEK"; dstCode = "HAK"; depDate = LocalDate.now().plusDays(7).toString()
            adultCount = 1; childCount = 0; babyCount = 0; tripType = 1
        }
        var intent: Intent? = null
        QueryResultParamInfo.create(query, object : QueryResultParamInfo.QueryResultParamCallback {
            override fun onCreateQueryResultParamSucceed(info: QueryResultParamInfo) {
                intent = Intent(AppTestServers.app, QueryResultActivity::class.java)
                    .putExtra("QueryResultActivity_EXTRA_INPUT_KEY_PARAMINFO", GsonWrap.toJsonWithOptions(info, false))
            }
            override fun onCreateQueryResultParamFailed(e: ApiThrowable) = throw AssertionError(e)
        })
        val result = Robolectric.buildActivity(QueryResultActivity::class.java, intent).setup().get()
        val list = result.findViewById<RecyclerView>(R.id.rcv_fly_route_list)
        assertTrue("flights listed", AppTestServers.awaitUntil { (list.adapter?.itemCount ?: 0) > 0 })
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun resultListOpensLegacyFlightDetail() {
        logIn()
        val list = openResultList()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()   // the user taps the first flight
        val next = AppTestServers.awaitStarted()!!
        assertEquals(FlightDetailActivity::class.java.name, next.component?.className)
        // the detail page gets the tapped flight of the backend's answer, with its cabins' prices
        val itinerary = next.getParcelableExtra<FlightDetailParams>("extra_key_flight_data")!!.selectedItem.itinerary
        assertEquals(listOf("ML1101"), itinerary.fltNosList)
        assertEquals("2200", itinerary.pricePoints!!.first().adtPrice)
        val detail = Robolectric.buildActivity(FlightDetailActivity::class.java, next).setup().get()
        AppTestServers.idle()
        val card = detail.mFlightCardView
        assertTrue("card shows the flight", (0 until card.childCount).any { (card.getChildAt(it) as? TextView)?.text?.toString() == "ML1101" })
        // cabin tabs: first/business and economy; no premium-economy tab, as the flight sells no W seats
        assertEquals(2, detail.mTabLayout.tabCount)
    }

    @Test
    fun guestTapOpensLoginInstead() {
        assertTrue(!AppComponent.userManager().isLogin())
        val list = openResultList()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(list.context as Activity).nextStartedActivityForResult
        assertEquals(com.zalnolia.melrefen.business.user_center.login.LoginActivity::class.java.name, next.intent.component?.className)
        assertEquals(100, next.requestCode)
    }
}
