package com.melrefen.airlines.ui.flight.book

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 10's booking form, continued with BookFormJobTest's steps (its own class, so that the form's many cases run in
 *  more than one test JVM): the Plus member's family chooser, tip banner and ad, the points pop-up,
 *  the refund insurance row, the X-product book button and the fare rules. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookFormFareTipsJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = BookFormJobTest.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private val steps = BookFormJobTest()

    /** The Plus member booking ML1601's Plus fare (PLUS-666, a family product): the chooser lists the CMS's family tip
     *  (ffhy FFHY_BOOK_TIP) and its add row in the Plus colour; the passenger header holds the CMS passenger tip. */
    @Test
    fun plusFamilyChooserShowsItsTipAndAddRow() = with(steps) {
        val (screen, _) = openForm(0, "CAN" to "广州", "HAK" to "海口")
        choose(screen, screen.getString(R.string.passenger_add_more))
        val chooser = { fragments(screen.supportFragmentManager).filterIsInstance<com.melrefen.airlines.ui.passenger.ChoosePassengerFragment>().singleOrNull() }
            .let { find -> assertTrue("chooser", AppTestServers.awaitUntil { find()?.view != null }); find()!! }
        val rows = { chooser.recyclerView.run {
            measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 720, 4000); (0 until childCount).map(::getChildAt) } }
        assertTrue(rows().map { texts(it) }.toString(), AppTestServers.awaitUntil { rows().firstOrNull()?.findViewById<TextView>(R.id.tv_passenger_tips)?.text.toString().trim() == "Plus会员可为已绑定的家人预订" })
        val add = rows()[1].findViewById<TextView>(R.id.tv_passenger_add)
        assertEquals("添加Plus家庭成员", add.text.toString())
        assertEquals(screen.getColor(wendu.dsbridge.R.color.plus_member), add.currentTextColor)
        assertEquals(listOf("请使用乘机人本人的有效证件"), screen.bookFlightViewModel.saveContactState.value.passengerTips)
    }

    /** ML1601's Plus fare (PLUS-666): the form's Plus member banner shows the CMS's tip (ffhy FFHY_BOOK_TIP). */
    @Test
    fun plusFareFormShowsTheMemberTipBanner() = with(steps) {
        val (screen, _) = openForm(0, "CAN" to "广州", "HAK" to "海口")
        val tip = screen.findViewById<TextView>(R.id.tv_plus_member_tip)
        assertTrue(tip.text.toString(), AppTestServers.awaitUntil { tip.text.toString().trim() == "Plus会员可为已绑定的家人预订" })
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cl_plus_member_tip).visibility)
    }

    /** The signed-in member's form shows the CMS's Plus ad (ffhy FFHY_YDQR): its picture loaded into the form's ad. */
    @Test
    fun formShowsThePlusAd() = with(steps) {
        val (screen, _) = openForm()
        val ad = screen.findViewById<android.widget.ImageView>(R.id.iv_ad_picture)
        assertTrue("ad", AppTestServers.awaitUntil { ad.isShown && ad.drawable != null })
    }

    /** The form's points pop-up shows the stand-in's estimate of the checked fare (ML1301's M row) for the gold-card
     *  member: its fare and YQ tax at 1.5 points a yuan, 500 grade points and one segment, and the tier's tip. */
    @Test
    fun pointsPopUpShowsTheEstimate() = with(steps) {
        val (screen, fare) = openForm(1, "SHA" to "虹桥国际机场", "CAN" to "广州")
        screen.findViewById<View>(R.id.ly_guess_point).performClick()
        val popup = shadowOf(AppTestServers.app).latestPopupWindow as GuessPointPopup
        val expected = "预计可累积定级积分500 定级航段1 消费积分${(fare + 30) * 3 / 2}"
        assertTrue(popup.mTvGuessPoint.text.toString(), AppTestServers.awaitUntil { popup.mTvGuessPoint.text.toString() == expected })
        assertEquals("金卡会员每消费1元累积1.5消费积分", popup.mTvNotice.text.toString())
    }

    /** ML1801's (PKX -> CAN) agency (TC) fare, for which the form asks no estimate: its points pop-up shows the CMS's
     *  text for such a booking (tips2 bookConfirmPointsSimulateOta), its airline's name and phone filled in. */
    @Test
    fun agencyFarePointsPopUpShowsTheCmsText() = with(steps) {
        val (screen, _) = openForm(0, "PKX" to "大兴国际机场", "CAN" to "广州")
        screen.findViewById<View>(R.id.ly_guess_point).performClick()
        val popup = shadowOf(AppTestServers.app).latestPopupWindow as GuessPointPopup
        assertTrue(popup.mTvGuessPoint.text.toString(), AppTestServers.awaitUntil { popup.mTvGuessPoint.text.toString().trim() == "本产品积分以梅尔航空规则累积，详询950-00" })
    }

    /** ML1801's route sells a refund insurance, which the CMS sells for the whole trip per person (tips2 ticketNumber
     *  refundInsuranceConfig): its row on the form prices it per person (/人) before it is chosen. */
    @Test
    fun refundInsuranceRowIsPricedPerPerson() = with(steps) {
        val (screen, _) = openForm(0, "PKX" to "大兴国际机场", "CAN" to "广州")
        val list = screen.findViewById<RecyclerView>(R.id.ly_insurance_recyclerView)
        val suffix = { list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 720, 1600); views(list).firstOrNull { it.id == R.id.group_price_text_suffix } as TextView? }
        assertTrue(AppTestServers.awaitUntil { suffix()?.let { it.visibility == View.VISIBLE && it.text.toString() == "/人" } == true })
    }

    /** A fare the stand-in sells an x-product with (ML1301's Y row, the CMS mall's "xProducts" entry): the form asks for
     *  it and its book button reads as the next step (to the ancillary page) with its ancillary line shown. */
    @Test
    fun fareWithAnXProductLabelsTheBookButton() = with(steps) {
        val (screen, _) = openForm(0, "SHA" to "虹桥国际机场", "CAN" to "广州")
        val book = screen.findViewById<TextView>(R.id.bt_book_ticket)
        assertTrue(book.text.toString(), AppTestServers.awaitUntil { book.text.toString() == screen.getString(R.string.user_center__register__next_text) })
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tv_book_ticket_ancillary).visibility)
        assertEquals("60", screen.bookFlightViewModel.getXProductResult().value?.productItinerary?.single()?.itineraryPrices?.single()?.saleAmount)
    }

    /** The refund and change rules of ML1301's M fare (ECO_SAVER in the data file's "fareRules"), an adult and a child
     *  searched: the detail's rights pop-up has their table; the form's 退改签 row shows the adult's fees and note and,
     *  on the child tab, the child's (the points form's sheet: MileBookingJobTest). */
    @Test
    fun fareRulesShowOnTheDetailAndTheForm() = with(steps) {
        fun popup() = shadowOf(AppTestServers.app).latestPopupWindow as com.melrefen.airlines.ui.rightv2.RightPopupV2
        val (screen, _) = openForm(1, "SHA" to "虹桥国际机场", "CAN" to "广州", atHome = { ComposeTaps.tap(it, "带儿童") }) { rows ->
            rows.getChildAt(1).findViewById<View>(R.id.right_show_layout).performClick()
            AppTestServers.idle()
            assertTrue(texts(popup().contentView).toString(), "退改签规定" in texts(popup().contentView) && has(popup().contentView, "ADT"))
            popup().dismiss()
        }
        screen.findViewById<View>(R.id.rl_endorse_layout).performClick()
        AppTestServers.idle()
        val endorse = popup()
        assertTrue(texts(endorse.contentView).toString(), has(endorse.contentView, "ADT") && !has(endorse.contentView, "CHD"))
        views(endorse.recyclerView).first { it.id == R.id.tv_tab_children }.performClick()
        AppTestServers.idle()
        assertTrue(texts(endorse.contentView).toString(), has(endorse.contentView, "CHD") && !has(endorse.contentView, "ADT"))
    }
}
