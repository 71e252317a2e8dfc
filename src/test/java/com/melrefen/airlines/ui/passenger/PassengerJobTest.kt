package com.melrefen.airlines.ui.passenger

import android.app.Activity
import android.content.Intent
import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.passenger.PassengerIdCard
import com.melrefen.airlines.data.model.passenger.PassengerSource
import com.melrefen.airlines.ui.coupon.CouponSelectJobTest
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
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** PassengerActivity, opened with the extras the booking form puts (gotoPassengerActivity: passenger, types, date), saves a new passenger
 *  of the signed-in user to the backend stand-in and hands it back with the id the stand-in gave. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class PassengerJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun newPassengerIsSavedToBackendAndReturned() {
        CouponSelectJobTest.logIn()
        val typed = Passenger(PassengerSource.NORMAL, key = "", passengerType = "ADT", surnameCn = "张", nameCn = "三", gender = "M", mobile = "13800000009", areaCode = "86", nation = "CN",
            cards = listOf(PassengerIdCard(0, IdType.ID, "110101199501010033")))
        val intent = Intent(AppTestServers.app, PassengerActivity::class.java)
            .putExtra(PassengerFragment.EXTRA_KEY_PASSENGER, PassengerInfoWrapper(typed))
            .putStringArrayListExtra(PassengerFragment.EXTRA_KEY_SUPPORT_PASSENGER_TYPES, arrayListOf("ADT", "CHD"))
            .putExtra(PassengerFragment.EXTRA_KEY_FLIGHT_DATE, LocalDate.now().plusDays(30).format(DateTimeFormatter.BASIC_ISO_DATE))
        val screen = Robolectric.buildActivity(PassengerActivity::class.java, intent).setup().get()
        AppTestServers.idle()
        screen.findViewById<android.view.View>(R.id.confirmBtn).performClick()
        assertTrue("saved", AppTestServers.awaitUntil { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val saved = shadowOf(screen).resultIntent.getSerializableExtra(PassengerFragment.EXTRA_KEY_RETURN) as PassengerInfoWrapper
        assertEquals("张三", saved.passenger.surnameCn + saved.passenger.nameCn)
        assertTrue("id from the stand-in", saved.passenger.id > 2)
    }
}
