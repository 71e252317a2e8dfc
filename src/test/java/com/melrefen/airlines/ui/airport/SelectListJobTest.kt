package com.melrefen.airlines.ui.airport

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.passenger.PassengerIdCard
import com.melrefen.airlines.data.model.passenger.PassengerSource
import com.melrefen.airlines.ui.passenger.PassengerActivity
import com.melrefen.airlines.ui.passenger.PassengerFragment
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import com.melrefen.airlines.view.CommonEditItemView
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

/** Job 6: the passenger form's nationality field opens SelectListActivity in country mode; it lists the backend
 *  stand-in's countries by pinyin and the picked one comes back into the form's field. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class SelectListJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()

        /** The picker as [intent] opens it, once the stand-in's list is shown; gives its list. */
        fun openPicker(intent: Intent): Pair<SelectListActivity, ListView> {
            val picker = Robolectric.buildActivity(SelectListActivity::class.java, intent).setup().get()
            val list = picker.findViewById<ListView>(R.id.lv_selectList)
            assertTrue("list loaded", AppTestServers.awaitUntil { AppTestServers.idle(); (list.adapter?.count ?: 0) > 0 })
            return picker to list
        }

        fun row(list: ListView, i: Int): View = list.adapter.getView(i, null, list)
    }

    @Test
    fun nationalityPickedFromBackendListComesBackToForm() {
        val newPassenger = Passenger(PassengerSource.NORMAL, key = "", passengerType = "ADT", cards = listOf(PassengerIdCard(0, IdType.ID, "")))
        val form = Robolectric.buildActivity(PassengerActivity::class.java,
            Intent(AppTestServers.app, PassengerActivity::class.java).putExtra(PassengerFragment.EXTRA_KEY_PASSENGER, PassengerInfoWrapper(newPassenger))
        ).setup().get()
        AppTestServers.idle()
        form.findViewById<CommonEditItemView>(R.id.countryView).performClick()
        val opened = shadowOf(form).nextStartedActivityForResult
        assertEquals(SelectListActivity.SEARCH_FOR_COUNTRY_KEY, opened.intent.getStringExtra(SelectListActivity.SEARCH_FOR_KEY))
        val (picker, list) = openPicker(opened.intent)
        val names = (0 until list.adapter.count).map { row(list, it).findViewById<TextView>(R.id.tv_listName).text.toString() }
        assertEquals(listOf("澳大利亚", "德国", "美国", "中国"), names)
        row(list, 1).findViewById<View>(R.id.rl_sa_listViewLayout).performClick()
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        shadowOf(form).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        AppTestServers.idle()
        assertEquals("德国GERMANY", form.findViewById<CommonEditItemView>(R.id.countryView).getContent())
    }
}
