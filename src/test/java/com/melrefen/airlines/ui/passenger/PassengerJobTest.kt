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

    /** The form as the booking form opens it, for a typed new passenger. */
    private fun openForm(): PassengerActivity {
        CouponSelectJobTest.logIn()
        val typed = Passenger(PassengerSource.NORMAL, key = "", passengerType = "ADT", surnameCn = "张", nameCn = "三", gender = "M", mobile = "13800000009", areaCode = "86", nation = "CN",
            cards = listOf(PassengerIdCard(0, IdType.ID, "110101199501010033")))
        val intent = Intent(AppTestServers.app, PassengerActivity::class.java)
            .putExtra(PassengerFragment.EXTRA_KEY_PASSENGER, PassengerInfoWrapper(typed))
            .putStringArrayListExtra(PassengerFragment.EXTRA_KEY_SUPPORT_PASSENGER_TYPES, arrayListOf("ADT", "CHD"))
            .putExtra(PassengerFragment.EXTRA_KEY_FLIGHT_DATE, LocalDate.now().plusDays(30).format(DateTimeFormatter.BASIC_ISO_DATE))
        val screen = Robolectric.buildActivity(PassengerActivity::class.java, intent).setup().get()
        AppTestServers.idle()
        return screen
    }

    @Test
    fun newPassengerIsSavedToBackendAndReturned() {
        val screen = openForm()
        screen.findViewById<android.view.View>(R.id.confirmBtn).performClick()
        assertTrue("saved", AppTestServers.awaitUntil { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val saved = shadowOf(screen).resultIntent.getSerializableExtra(PassengerFragment.EXTRA_KEY_RETURN) as PassengerInfoWrapper
        assertEquals("张三", saved.passenger.surnameCn + saved.passenger.nameCn)
        assertTrue("id from the stand-in", saved.passenger.id > 2)
    }

    /** The form's ID type field opens the ID-type wheel: its title, its buttons and the types to pick, the chosen one first. */
    @Test
    fun idTypeFieldOpensTheWheel() {
        val screen = openForm()
        screen.findViewById<android.view.View>(R.id.idTypeView).performClick()
        AppTestServers.idle()
        val wheel = shadowOf(AppTestServers.app).latestPopupWindow as SelectJiFenIdCardWheelPopupWindow
        assertTrue(wheel.isShowing && wheel.wheelPicker.isShown && wheel.wheelPicker.height > 0)
        assertEquals(screen.getString(R.string.ticket_book__pay_order_dialog_idtype_title_text), wheel.titleView.text.toString())
        assertEquals(listOf(screen.getString(R.string.cancel), screen.getString(R.string.confirm)), listOf(wheel.returnView.text.toString(), wheel.confirmView.text.toString()))
        assertEquals(IdType.ID.value, wheel.wheelPicker.data[wheel.wheelPicker.currentItemPosition])
    }
}
