package com.zalnolia.melrefen.business.ticket_book.passenger_info

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.melrefen.airlines.ui.order.PayOrderJobTest
import com.selnotro.common.wrap.GsonWrap
import com.zalnolia.hnairlib.data_repo.base.RepoCallback
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.TicketProcessPassengerInfo
import com.zalnolia.melrefen.data_repo.impl.remote_api.query.HU0003QueryFavorPassengerHttpRepo
import com.zalnolia.melrefen.data_repo.model.response.QueryFavoritePassengerInfo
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
import org.robolectric.shadows.ShadowToast

/** The older passenger form (nothing in the program starts its screen: the test opens it with the fragment's own
 *  arguments): it shows a saved passenger from the backend stand-in, refuses an ID number with a wrong check digit, and
 *  saves the passenger to the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class PassengerInfoJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    /** The signed-in user's saved passengers, through the older list repo. */
    private fun savedPassengers(): List<QueryFavoritePassengerInfo.FavorPassengerInfo> {
        var got: List<QueryFavoritePassengerInfo.FavorPassengerInfo>? = null
        val repo = HU0003QueryFavorPassengerHttpRepo()
        repo.setApiRepoCallback(object : RepoCallback<QueryFavoritePassengerInfo> {
            override fun onSucceed(data: QueryFavoritePassengerInfo?) { got = data?.passengers ?: emptyList() }
            override fun onStarted() {}
            override fun onFailed(throwable: Throwable?) { got = emptyList() }
            override fun onCanceled() {}
            override fun onCompleted() {}
        })
        repo.queryFavorPassenger()
        assertTrue(AppTestServers.awaitUntil { got != null })
        return got!!
    }

    @Test
    fun formShowsSavedPassengerRefusesBadIdAndSaves() {
        PayOrderJobTest.logIn()
        val favor = savedPassengers().first { it.surnameCn == "王" }
        val info = TicketProcessPassengerInfo.create(favor, "乘机人", 1, "NI", TicketProcessPassengerInfo.XIANJIN_CHINA)
        val args = PassengerInfoFragment.newInstance(0, GsonWrap.toJson(info, false), "20270101").arguments!!
        val page = Robolectric.buildActivity(PassengerInfoActivity::class.java,
            Intent(AppTestServers.app, PassengerInfoActivity::class.java).putExtras(args)).setup().get()
        AppTestServers.idle()
        assertEquals("王", page.findViewById<EditText>(R.id.et_last_name)!!.text.toString())
        assertEquals("小明", page.findViewById<EditText>(R.id.et_first_name)!!.text.toString())
        val number = page.findViewById<EditText>(R.id.et_credentials_number)!!
        assertEquals("110101199001010011", number.text.toString())

        // the stand-in's number has a wrong check digit (…0015 is right): the form refuses it
        assertEquals("确定", page.findViewById<android.widget.TextView>(R.id.btn_confirm)!!.text.toString())
        page.findViewById<View>(R.id.btn_confirm)!!.performClick()
        AppTestServers.idle()
        assertEquals(page.getString(R.string.ticket_book__passenger_info__id_card_credentials_is_illegal_note_text),
            ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tv_credentials_number_line_warn)!!.visibility)
        assertTrue(!page.isFinishing)

        number.setText("110101199001010015")
        page.findViewById<EditText>(R.id.et_email)!!.setText("wang.new@example.com")
        page.findViewById<View>(R.id.btn_confirm)!!.performClick()
        assertTrue("saved: " + ShadowToast.getTextOfLatestToast(), AppTestServers.awaitUntil { page.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val saved = savedPassengers().first { it.id == favor.id }
        assertEquals("wang.new@example.com", saved.email)
        assertEquals("110101199001010015", saved.getIdCard()!!.idNo)
    }

    /** Special mode 2, passport: an expiry the form cannot read ("abc") crashed confirm on a null date instead of
     *  showing the expiry warning. */
    @Test
    fun specialModeUnreadablePassportExpiryIsWarned() {
        PayOrderJobTest.logIn()
        val favor = savedPassengers().first { it.surnameCn == "王" }
        val info = TicketProcessPassengerInfo.create(favor, "乘机人", 1, "PP", TicketProcessPassengerInfo.XIANJIN_CHINA)
        val args = PassengerInfoFragment.newInstance(2, GsonWrap.toJson(info, false), "20270101").arguments!!
        val page = Robolectric.buildActivity(PassengerInfoActivity::class.java,
            Intent(AppTestServers.app, PassengerInfoActivity::class.java).putExtras(args)).setup().get()
        AppTestServers.idle()
        assertEquals("WANG", page.findViewById<EditText>(R.id.et_last_name)!!.text.toString())

        page.findViewById<EditText>(R.id.et_credentials_number)!!.setText("E12345678")
        page.findViewById<EditText>(R.id.et_credentials_validity)!!.setText("abc")
        page.findViewById<View>(R.id.btn_confirm)!!.performClick()
        AppTestServers.idle()
        assertEquals(page.getString(R.string.ticket_book__passenger_info__credentials_validity_is_illegal_note_text),
            ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tv_credentials_validity_line_warn)!!.visibility)
        assertTrue(!page.isFinishing)
    }
}
