package com.melrefen.airlines.ui.flight.search

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.google.gson.JsonParser
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.ui.airport.AirportListActivity
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.flight.result.QueryResultActivity
import com.melrefen.airlines.ui.flight.resultmile.FlightExchangeListActivity
import com.melrefen.airlines.ui.login.LoginActivity
import com.melrefen.airlines.ui.main.SplashActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import com.melrefen.airlines.ui.flight.result.HomeSearchToResultTest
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
import org.threeten.bp.LocalDate
import java.io.File
import java.time.Duration

/** Job 5 with its login guard (@RequireLogin, woven by ajc into TicketBookFragment): the result screen's edit
 *  window opens the search form; a guest's points search there opens the login screen (LoginAspect), and once the
 *  guest logs in through the login stand-in the deferred search goes on to the points flight list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchRequireLoginJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()


        /** A guest's one-way points search PEK -> HAK on the search form that the result screen's edit window opens;
         *  returns the form and the login screen's start that the search met. */
        fun guestPointsSearch(): Pair<TicketBookActivity, org.robolectric.shadows.ShadowActivity.IntentForResult> {
            Robolectric.buildActivity(SplashActivity::class.java).setup()
            AppTestServers.idle(Duration.ofSeconds(1))
            assertFalse(AppComponent.userManager().isLogin())
            // result screen -> its edit window -> the multi-city button opens the search form
            val params = SearchFlightParams.create("PEK", "HAK", 1, 0, 0, TripType.ONE_WAY, LocalDate.now().plusDays(7))
            val result = Robolectric.buildActivity(QueryResultActivity::class.java,
                Intent(AppTestServers.app, QueryResultActivity::class.java).putExtra(QueryResultActivity.EXTRA_INPUT_KEY_PARAMINFO, params)).setup().get()
            AppTestServers.idle()
            generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()   // the start's screens
            result.findViewById<View>(R.id.fromToLayer).performClick()
            assertEquals("多程", result.findViewById<android.widget.TextView>(R.id.rbtn_mul_trip_trip).text.toString())
            result.findViewById<View>(R.id.rbtn_mul_trip_trip).performClick()
            val formIntent = shadowOf(AppTestServers.app).nextStartedActivity
            assertEquals(TicketBookActivity::class.java.name, formIntent?.component?.className)
            val form = Robolectric.buildActivity(TicketBookActivity::class.java, formIntent).setup().get()
            AppTestServers.idle()
            // one-way, points, PEK -> HAK, search
            form.findViewById<View>(R.id.rbtn_one_way_trip).performClick()
            AppTestServers.idle()
            val book = form.supportFragmentManager.fragments.filterIsInstance<TicketBookFragment>().single().requireView()
            HomeSearchToResultTest.pickAirport(form, "首都国际机场") { book.findViewById<View>(R.id.et_beg).performClick() }
            HomeSearchToResultTest.pickAirport(form, "海口") { book.findViewById<View>(R.id.et_end).performClick() }
            book.findViewById<View>(R.id.rbtn_jifen).performClick()
            AppTestServers.idle()
            generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
            generateSequence { shadowOf(form).nextStartedActivityForResult }.toList()
            assertEquals("查询机票", book.findViewById<android.widget.TextView>(R.id.bt_searchTicket).text.toString())
            book.findViewById<View>(R.id.bt_searchTicket).performClick()
            AppTestServers.idle()
            // the guard: the login screen, not the list
            val loginStart = shadowOf(form).nextStartedActivityForResult
            assertEquals(LoginActivity::class.java.name, loginStart?.intent?.component?.className)
            assertEquals(listOf(LoginActivity::class.java.name), generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.map { it.component?.className }.toList())
            return form to loginStart!!
        }
    }

    @Test
    fun guestPointsSearchOpensLoginThenTheFlightList() {
        val (form, loginStart) = guestPointsSearch()
        // log in there; its result runs the deferred search
        System.setProperty("melrefen.backend.rsaPublicKey", JsonParser.parseString(AppTestServers.dataCopy
            .readText()).asJsonObject.getAsJsonObject("app").get("rsaPublicKey").asString)
        val login = Robolectric.buildActivity(LoginActivity::class.java, loginStart.intent).setup().get()
        AppTestServers.idle()
        login.findViewById<EditText>(R.id.et_username).setText("13800000001")
        login.findViewById<EditText>(R.id.et_password).setText("pass1234")
        login.findViewById<View>(R.id.view_normal).findViewById<CheckBox>(R.id.cb_privacy).isChecked = true
        login.findViewById<View>(R.id.btn_login).performClick()
        assertTrue(AppTestServers.awaitUntil { login.isFinishing })
        System.clearProperty("melrefen.backend.rsaPublicKey")
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        shadowOf(form).receiveResult(loginStart.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        val listIntent = AppTestServers.awaitStarted()
        assertEquals(FlightExchangeListActivity::class.java.name, listIntent?.component?.className)
        val sent = listIntent!!.extras!!.keySet().firstNotNullOf { listIntent.extras!!.get(it) as? SearchFlightParams }
        assertEquals("PEK" to "HAK", sent.orgCode to sent.dstCode)
    }
}
