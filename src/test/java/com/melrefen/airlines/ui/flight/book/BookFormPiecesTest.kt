package com.melrefen.airlines.ui.flight.book

import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The booking form's tips, read from the stand-in's "tips2" CMS when the form opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookFormPiecesTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    /** The contact tip (its paragraph tags stripped) reaches the contact section, only the activity-rule entries
     *  become the activity tips, the activity help opens the configured help page, and the
     *  insurances the stand-in offers for the trip fill the insurance section. */
    @Test
    fun tipsOfTheCmsReachTheForm() {
        val (screen, _) = BookFormJobTest().openForm()
        val model = screen.bookFlightViewModel
        assertTrue(AppTestServers.awaitUntil { model.contactState.value.contactTips == "请填写乘机人本人常用的手机号" })
        assertEquals(listOf("inactivityDeduct", "inactivityGiven"), model.activityTipsLiveData.value?.map { it.type })
        model.openActivityHelp()
        AppTestServers.idle()
        val help = org.robolectric.Shadows.shadowOf(AppTestServers.app).latestPopupWindow as com.melrefen.airlines.common.CmsDetailPopup
        assertEquals("买赠活动说明", help.rootView.findViewById<android.widget.TextView>(com.zalnolia.melrefen.R.id.tv_title).text.toString())
        val insurances = screen.findViewById<android.view.View>(com.zalnolia.melrefen.R.id.vs_ly_insurances)
        assertTrue(AppTestServers.awaitUntil { insurances.visibility == android.view.View.VISIBLE })
        val offered = (model.getInsuranceLiveData().value as com.melrefen.airlines.base.Result.Success).data
        assertEquals(listOf("航空意外险" to 1), offered.insurances?.map { it.name to it.segCount })
    }
}
