package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.google.gson.JsonParser
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.business.booking.flight.detail.LegacyFlightDetailJobTest
import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.business.passenger.MileChoosePassengerFragment
import com.melrefen.airlines.business.passenger.PassengerInfoWrapper
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.domain.calendar.DateInfo
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.business.ticket_book.pay_order.PayOrderActivity
import com.zalnolia.melrefen.business.ticket_book.query_result.model.TicketSearchInfo
import com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.QueryResultActivity
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.QueryResultFragment
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.QueryResultParamInfo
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.LocalDate

/** The older points booking: a fare chosen on the credits result screen opens the booking form, which checks the
 *  fare at the backend stand-in and shows its points and taxes; with a passenger picked, booking creates the points
 *  order (the member's points taken) and opens its pay page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class CreditsBookingJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun airport(code: String, name: String) = AirportInfo().apply { this.code = code; this.name = name }

    /** Signs in and opens the result screen one way PEK-HAK in a week; its first page once flights are listed. */
    private fun openResult(): QueryResultFragment {
        LegacyFlightDetailJobTest.logIn()
        val day = LocalDate.now().plusDays(7).let { DateInfo(it.year, it.monthValue, it.dayOfMonth) }
        val search = TicketSearchInfo.create(airport("PEK", "北京"), airport("HAK", "海口"), 1, 0, 0, listOf("Y"),
            TicketSearchInfo.TRIP_TYPE_ONE_WAY, day, null, "经济舱")
        val param = QueryResultParamInfo.create(
            com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo.create(search, false), 500000.0, null)
        val result = Robolectric.buildActivity(QueryResultActivity::class.java,
            QueryResultActivity.createIntent(AppTestServers.app, param)).setup().get()
        var page: QueryResultFragment? = null
        assertTrue("flights listed", AppTestServers.awaitUntil {
            page = result.supportFragmentManager.fragments.filterIsInstance<QueryResultFragment>().firstOrNull()
            (page?.view?.findViewById<RecyclerView>(R.id.rcv_fly_route_list)?.adapter?.itemCount ?: 0) > 0 })
        return page!!
    }

    /** The member's points the result page shows, once the stand-in has answered. */
    private fun memberPoints(page: QueryResultFragment): Double {
        val shown = page.view!!.findViewById<TextView>(R.id.tv_can_use_credits)!!
        AppTestServers.awaitUntil { !shown.text.endsWith("500000.0") }
        return Regex("[0-9.]+$").find(shown.text)!!.value.toDouble()
    }

    /** Opens the first flight and chooses its second fare (ML1101's economy saver, 990 yuan: 9900 points, within the
     *  member's 12800), as a user taps them; the booking form's intent. */
    private fun chooseFare(page: QueryResultFragment): Intent {
        val list = page.view!!.findViewById<RecyclerView>(R.id.rcv_fly_route_list)!!.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppTestServers.idle()
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        return AppTestServers.awaitStarted()!!
    }

    /** The fare check's free baggage allowance may be a fraction (0.3 of a piece): the answer is read with it. */
    @Test
    fun fractionalFreeBaggageAllowanceIsRead() {
        val info = com.google.gson.Gson().fromJson("""{"segs":[{"baggages":[{"freeBaggageAllowance":0.3,"freeBaggageUOM":"PC"}]}]}""",
            com.melrefen.airlines.repo.response.JifenVerifyPriceInfo::class.java)
        assertEquals("0.3", info.segs[0].baggages[0].freeBaggageAllowance.toString())
    }

    @Test
    fun chosenFareIsBookedAndGoesOnToPay() {
        val page = openResult()
        val before = memberPoints(page)
        val next = chooseFare(page)
        assertEquals(TicketBookPocessActivity::class.java.name, next.component?.className)
        val form = Robolectric.buildActivity(TicketBookPocessActivity::class.java, next).setup().get()
        // the fare checked at the stand-in (mileVerify) and shown: its points and an adult's taxes (CN 50 + YQ 30)
        val total = form.findViewById<TextView>(R.id.tv_total_price)!!
        assertTrue(total.text.toString(), AppTestServers.awaitUntil { total.text.toString().startsWith("9900积分+80") })
        assertTrue(form.findViewById<android.view.View>(R.id.bt_book_ticket)!!.isEnabled)
        // the receipt's post tip: its text (the built-in one here) in brackets, as the current form shows it (it was blank)
        assertEquals("[" + form.getString(R.string.ticket_book__process3_wipe__detail_1) + "]",
            form.findViewById<TextView>(R.id.addressTipView)!!.text.toString())
        val points = 9900.0
        // a passenger of the user's (loaded by the chooser from the stand-in) picked in the form's passenger chooser
        form.findViewById<android.view.View>(R.id.ll_add_passenger_tag_layout)!!.performClick()
        AppTestServers.idle()
        val chooser = form.supportFragmentManager.findFragmentByTag("MileChoosePassengerFragment") as MileChoosePassengerFragment
        var row = -1
        assertTrue("passengers listed", AppTestServers.awaitUntil {
            row = (chooser.recyclerView.adapter as MultiTypeAdapter).items.indexOfFirst { it is PassengerInfoWrapper }
            row >= 0 && chooser.recyclerView.findViewHolderForAdapterPosition(row) != null })
        val passenger = (chooser.recyclerView.adapter as MultiTypeAdapter).items[row] as PassengerInfoWrapper
        chooser.recyclerView.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        chooser.requireView().findViewById<android.view.View>(R.id.btn_confirm)!!.performClick()
        AppTestServers.idle()
        // the passenger's row edited: the passenger screen comes back with the ID card chosen
        form.onEditPassenger(passenger)
        val edit = AppTestServers.awaitStarted()!!
        shadowOf(form).receiveResult(edit, Activity.RESULT_OK,
            Intent().putExtra("EXTRA_KEY_RETURN", passenger.setSelectedIdType(IdType.ID)))
        AppTestServers.idle()
        form.findViewById<android.view.View>(R.id.cb_confirm_insurance)!!.performClick()   // the booking notes read and agreed
        form.findViewById<TextView>(R.id.et_password_confirm)!!.text = "pass1234"           // the points password asked
        // the password goes RSA-encrypted with the stand-in's key (the setting LegacyFlightDetailJobTest.logIn uses too)
        System.setProperty("melrefen.backend.rsaPublicKey", JsonParser.parseString(AppTestServers.dataCopy
            .readText()).asJsonObject.getAsJsonObject("app").get("rsaPublicKey").asString)
        val pay = try {
            form.findViewById<android.view.View>(R.id.bt_book_ticket)!!.performClick()
            AppTestServers.awaitStarted() ?: error("no pay page: " + ShadowToast.getTextOfLatestToast() + " / "
                + ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.common_dialog_content)?.text)
        } finally { System.clearProperty("melrefen.backend.rsaPublicKey") }
        assertEquals(PayOrderActivity::class.java.name, pay.component?.className)
        val order = JsonParser.parseString(pay.getStringExtra(PayOrderActivity.EXTRA_KEY_ORDER_INFO)).asJsonObject
        assertTrue(order.toString(), order.get("orderNo").asString.matches(Regex("BK\\d{12}")))   // the order the stand-in created
        // the pay page names the order's traveller
        val payPage = Robolectric.buildActivity(PayOrderActivity::class.java, pay).setup().get()
        val traveller = { payPage.findViewById<TextView>(R.id.tv_passenger_info)?.text?.toString() }
        assertTrue(traveller().toString(), AppTestServers.awaitUntil { traveller() == passenger.passenger.getFullNameCn() })
        // its total carries its own "¥": the layout's symbol stays hidden (it showed "¥¥80")
        assertEquals(android.view.View.GONE, payPage.findViewById<android.view.View>(R.id.rmbSymbolTv)!!.visibility)
        // 立即支付 offers the stand-in's pay types: 微信支付 asks for the WeChat app (not installed here), 支付宝 does not
        fun views(v: android.view.View): List<android.view.View> = listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        fun payWith(name: String) {
            ShadowToast.reset()
            AppTestServers.idle(java.time.Duration.ofSeconds(2)); Thread.sleep(1100)   // past the button's repeat-click window
            payPage.findViewById<android.view.View>(R.id.bookBtn)!!.performClick()
            val popup = { shadowOf(AppTestServers.app).latestPopupWindow?.takeIf { it.isShowing } }
            assertTrue("pay types offered", AppTestServers.awaitUntil { popup() != null })
            views(popup()!!.contentView).filterIsInstance<TextView>().first { it.text.startsWith(name) }
                .let { generateSequence<android.view.View>(it) { v -> v.parent as? android.view.View }.first { v -> v.hasOnClickListeners() } }.performClick()
            AppTestServers.idle(java.time.Duration.ofSeconds(2))
        }
        val wechatMissing = payPage.getString(R.string.ticket_book__pay_order__not_install_weixin_text)
        payWith("微信支付")
        assertEquals(wechatMissing, ShadowToast.getTextOfLatestToast())
        shadowOf(AppTestServers.app).latestPopupWindow?.dismiss()   // the WeChat check leaves the list open
        payWith("支付宝")
        assertTrue(ShadowToast.getTextOfLatestToast() != wechatMissing)
        // the points are taken off the member's balance: the result screen shows what is left
        assertEquals(before - points, memberPoints(openResult()), 0.0)
    }
}
