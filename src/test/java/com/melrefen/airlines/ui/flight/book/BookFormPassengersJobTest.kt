package com.melrefen.airlines.ui.flight.book

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 10's booking form, continued with BookFormJobTest's steps (its own class, so that the form's many cases run in
 *  more than one test JVM): the passengers it books (none, one added through the chooser, two with the
 *  fee sheet), the international fares and connection priced for two, its insurance and coupon rows and the contact's area code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookFormPassengersJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = BookFormJobTest.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private val steps = BookFormJobTest()

    /** The form books only the passengers it shows chosen: with no card chosen, and with a card chosen and then
     *  unchosen, the book button stops at the passenger check and nothing is booked. */
    @Test
    fun bookingWithoutAChosenPassengerIsRefused() = with(steps) {
        val (screen, _) = openForm()
        val refusal = screen.getString(wendu.dsbridge.R.string.ticket_book__process__at_least_one_passenger)
        fun bookIsRefused() {
            AppTestServers.idle(java.time.Duration.ofSeconds(2))          // past the button's repeat-click window
            screen.findViewById<View>(R.id.ll_book_ticket).performClick()
            AppTestServers.idle(java.time.Duration.ofSeconds(2))
            assertTrue(dialogTexts().toString(), dialogTexts().any { refusal in it })
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()
            assertEquals(null, shadowOf(AppTestServers.app).nextStartedActivity)
        }
        bookIsRefused()
        choose(screen, "王小明")
        choose(screen, "王小明")
        bookIsRefused()
    }

    /** The form's add card opens the chooser with the user's passengers under its add row (its refresh ends); a passenger added through
     *  that row and the passenger form is listed there, chosen and confirmed, and reaches the form. */
    @Test
    fun passengerAddedThroughTheChooserReachesTheForm() = with(steps) {
        val (screen, _) = openForm()
        choose(screen, screen.getString(R.string.passenger_add_more))
        val chooser = { fragments(screen.supportFragmentManager).filterIsInstance<com.melrefen.airlines.ui.passenger.ChoosePassengerFragment>().singleOrNull() }
            .let { find -> assertTrue("chooser", AppTestServers.awaitUntil { find()?.view != null }); find()!! }
        fun rows(): List<View> = chooser.recyclerView.run {
            measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 720, 4000)   // tall enough for all rows
            (0 until childCount).map(::getChildAt)
        }
        fun row(name: String) = rows().firstOrNull { r -> r.findViewById<TextView>(R.id.tv_passenger_name)?.text?.contains(name) == true }
        assertTrue("listed", AppTestServers.awaitUntil { row("王小明") != null && row("李华") != null })
        chooser.refreshButton.performClick()   // the same list read again: its spinner ends, the list shown
        assertTrue("refreshed", AppTestServers.awaitUntil { chooser.refreshProgress.visibility == View.GONE && row("李华") != null })
        rows().first().findViewById<View>(R.id.tv_passenger_add).let { (it.parent as View).performClick() }   // the add row
        val started = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(null, started.getSerializableExtra(com.melrefen.airlines.ui.passenger.PassengerFragment.EXTRA_KEY_PASSENGER))
        val form = Robolectric.buildActivity(com.melrefen.airlines.ui.passenger.PassengerActivity::class.java, started).setup().get()
        AppTestServers.idle()
        fun type(id: Int, text: String) = form.findViewById<com.melrefen.airlines.view.CommonEditItemView>(id).getContentView().setText(text)
        type(R.id.fullNameView, "张三"); type(R.id.lastNameView, "张"); type(R.id.firstNameView, "三")
        type(R.id.idTypeNoView, "110101199501010033"); type(R.id.phoneAndAreaNoView, "13800000009")
        form.findViewById<View>(R.id.confirmBtn).performClick()
        assertTrue("saved", AppTestServers.awaitUntil { form.isFinishing })
        shadowOf(screen).receiveResult(started, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        assertTrue("new one listed", AppTestServers.awaitUntil { row("张三") != null })
        row("张三")!!.performClick()
        assertEquals("确定", chooser.requireView().findViewById<TextView>(R.id.btn_confirm).text.toString())
        chooser.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        AppTestServers.idle()
        assertEquals(listOf("张三"), screen.bookFlightViewModel.uiState.value.filter { it.selected }.map { it.name })
    }

    /** ML1301's M fare booked for 王小明 and 李华 (the passenger header counts 2 adults) with the data file's insurance
     *  ticked: the book bar's total opens the fee sheet, which lists their ticket, taxes and insurance and sums to the bar's total. */
    @Test
    fun feeSheetListsTheChosenPassengersFees() = with(steps) {
        val (screen, fare) = openForm(1, "SHA" to "虹桥国际机场", "CAN" to "广州")
        choose(screen, "王小明"); choose(screen, "李华")
        assertTrue("header counts them", AppTestServers.awaitUntil { ComposeTaps.texts(screen).any { it.endsWith("2成人") } })
        val insurance = screen.findViewById<ViewGroup>(R.id.ly_insurance_content)
        assertTrue("insurance", AppTestServers.awaitUntil { views(insurance).any { it.id == R.id.cb_insurance } })
        views(insurance).first { it.id == R.id.cb_insurance }.performClick()
        val total = 2 * (fare + adultTaxes() + 30)
        val bar = screen.findViewById<TextView>(R.id.tv_total_price)
        assertTrue(bar.text.toString(), AppTestServers.awaitUntil { bar.text.contains("$total") })
        screen.findViewById<View>(R.id.ly_bottom).performClick()
        val expected = listOf("$fare x2", "50 x2", "30 x2", "航空意外险")
        assertTrue(feeSheet(screen).toString(), AppTestServers.awaitUntil { feeSheet(screen).let { it.containsAll(expected) && it.any { t -> t.contains("$total") } } })
    }

    /** ML8801 (HAK -> BKK), its 经济舱全价 fare (the OJ price source, the data file's international itinerary) for 王小明
     *  and 李华: the stand-in's OJ price check totals the fare and taxes for the two; submitted, the pay page opens for
     *  the OJ order the stand-in holds, with that total. */
    @Test
    fun internationalFareIsPricedForTwoAndBooked() = with(steps) {
        val (screen, _) = openForm(0, "HAK" to "海口", "BKK" to "曼谷")
        choose(screen, "王小明"); choose(screen, "李华")
        val fare = com.google.gson.JsonParser.parseString(java.io.File(backend.BackendServer.DEFAULT_DATA).readText()).asJsonObject
            .getAsJsonArray("flights").map { it.asJsonObject }.first { it["flightNo"].asString == "ML8801" }
            .getAsJsonArray("cabins")[0].asJsonObject["adult"].asInt
        val total = 2 * (fare + adultTaxes())
        val bar = screen.findViewById<TextView>(R.id.tv_total_price)
        assertTrue(bar.text.toString(), AppTestServers.awaitUntil { bar.text.contains("$total") })
        assertPaysTotal(screen, total)
    }

    /** The international search 广州 -> 曼谷 from the home tab lists the OJ connection ML1603, then ML8801 at 海口: its
     *  detail's 经济舱全价 booked opens the form (its transfer service row the config's zzzssm), priced by the stand-in's
     *  OJ price check at the row's price (both legs' fares and taxes) for 王小明 and 李华; submitted, the pay page opens with that total. */
    @Test
    fun internationalConnectionIsPricedForTwoAndBooked() = with(steps) {
        val (screen, fare) = openConnectionForm()
        choose(screen, "王小明"); choose(screen, "李华")
        val total = 2 * fare   // the row's price: both legs' fares and taxes
        val bar = screen.findViewById<TextView>(R.id.tv_total_price)
        assertTrue(bar.text.toString(), AppTestServers.awaitUntil { bar.text.contains("$total") })
        assertPaysTotal(screen, total)
    }

    /** The OJ form (ML8801 HAK -> BKK) for 王小明, offered the stand-in's accident group (its 30 and 40 plans), submitted:
     *  the insurance prompt offers the CMS insurance_recommend's international default, the group's 40 plan; bought
     *  there, the order the stand-in gets carries that plan. */
    @Test
    fun insurancePromptOffersTheConfiguredDefault() = with(steps) {
        val (screen, _) = openForm(0, "HAK" to "海口", "BKK" to "曼谷")
        choose(screen, "王小明")
        val prompt = insurancePrompt(screen)
        assertEquals("航空意外险 ¥40", prompt.findViewById<TextView>(R.id.tv_title).text.toString())
        prompt.findViewById<View>(R.id.btn_confirm).performClick()   // 立即购买
        assertTrue("pay page", AppTestServers.awaitUntil { AppTestServers.idle(java.time.Duration.ofSeconds(1)); shadowOf(AppTestServers.app).nextStartedActivity != null })
        val backend = AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppTestServers) as backend.BackendServer
        assertEquals(listOf("INS-ACC-40"), backend.lastData("/mapp/webservice/v2/user/shopping/book")!!.getAsJsonArray("insurances").map { it.asJsonObject["id"].asString })
    }

    /** The OJ booking form (ML8801 HAK -> BKK, priced by the stand-in) for 王小明: its coupon row opens the OJ coupon page,
     *  which shows its title and, once its state arrives, the help icon. */
    @Test
    fun ojFormCouponRowOpensTheCouponPage() = with(steps) {
        val (form, _) = openForm(0, "HAK" to "海口", "BKK" to "曼谷")
        choose(form, "王小明")
        val total = form.findViewById<TextView>(R.id.tv_total_price)
        assertTrue(total.text.toString(), AppTestServers.awaitUntil { total.text.any(Char::isDigit) })
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        form.findViewById<View>(R.id.ly_coupons_tips).performClick()
        val started = AppTestServers.awaitStarted()
        assertEquals(com.melrefen.airlines.ui.coupon.CouponSelectActivity::class.java.name, started?.component?.className)
        val page = Robolectric.buildActivity(com.melrefen.airlines.ui.coupon.CouponSelectActivity::class.java, started).setup().get()
        assertEquals(page.getString(R.string.coupons_select_title), page.findViewById<TextView>(R.id.tv_middle_title).text.toString())
        val help = page.findViewById<View>(R.id.iv_help)
        assertTrue("help", AppTestServers.awaitUntil { help.visibility == View.VISIBLE })
    }

    /** The contact card's +86 opens the area-code picker; 美国 picked there, the card shows +1 and the order the stand-in
     *  creates carries that area code. */
    @Test
    fun pickedAreaCodeGoesIntoTheOrder() = with(steps) {
        val (screen, fare) = openForm()
        choose(screen, "王小明")
        assertTrue("priced", AppTestServers.awaitUntil { screen.findViewById<TextView>(R.id.tv_total_price).text.contains("${fare + adultTaxes()}") })
        pickUsAreaCode(screen)
        AppTestServers.idle(java.time.Duration.ofSeconds(2))          // past the button's repeat-click window
        screen.findViewById<View>(R.id.ll_book_ticket).performClick()
        var payIntent: android.content.Intent? = null
        AppTestServers.awaitUntil { AppTestServers.idle(java.time.Duration.ofSeconds(1)); payIntent = shadowOf(AppTestServers.app).nextStartedActivity; payIntent != null }
        assertEquals(com.melrefen.airlines.ui.order.PayOrderActivity::class.java.name, payIntent?.component?.className)
        val backend = AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppTestServers) as backend.BackendServer
        assertEquals("1", backend.lastData("/ticket/book/flightBook")!!.getAsJsonObject("customer")["areaCode"].asString)
    }

    /** The insurance's description opens its terms page (the data file's helpUrl) under the insurance's name. */
    @Test
    fun insuranceDescriptionOpensItsTerms() = with(steps) {
        val (screen, _) = openForm()
        val insurance = screen.findViewById<ViewGroup>(R.id.ly_insurance_content)
        assertTrue("insurance", AppTestServers.awaitUntil { views(insurance).any { it.id == R.id.tv_desc } })
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        views(insurance).first { it.id == R.id.tv_desc }.performClick()
        val page = AppTestServers.awaitStarted()!!
        assertEquals("https://m.melrefen.invalid/insurance/acc.html", page.getStringExtra(com.melrefen.airlines.h5.H5Router.PageKey.KEY_H5_URL)?.substringBefore("?"))
        assertEquals("航空意外险", page.getStringExtra(com.melrefen.airlines.h5.H5Router.PageKey.KEY_H5_TITLE))
    }
}
