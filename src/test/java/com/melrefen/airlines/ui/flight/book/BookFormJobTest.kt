package com.melrefen.airlines.ui.flight.book

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.ui.flight.detail.PricePointFragment
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.flight.result.HomeSearchToResultTest
import com.melrefen.airlines.ui.order.PayOrderJobTest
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

/** Job 10: a cash flight's detail -> a cabin's price row booked (the stand-in's booking check passes) -> the booking
 *  form, its price checked by the stand-in: the user's own passenger selected and the total of that fare and its
 *  taxes shown; the passenger chosen and the form submitted, the stand-in creates the order and its pay page opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookFormJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() {
            // ML1302's (CAN -> SHA) booking check answers a notice shown as a toast
            AppTestServers.dataEdit = { data -> data.getAsJsonArray("flights").map { it.asJsonObject }.single { it["flightNo"].asString == "ML1302" }
                .add("bookCheckMessages", com.google.gson.JsonParser.parseString("""[{"title": "温馨提示", "message": "本航班上海机场安检排队较长，请提前到达", "showType": "toast"}]"""))
                // the user has saved a namesake of 李华 too (another person: her own card and birthday)
                data.getAsJsonArray("passengers").add(com.google.gson.JsonParser.parseString("""{"id": 5, "owner": "2800000001", "self": false, "passengerType": "ADT",
                    "surnameCn": "李", "nameCn": "华", "surnameEn": "LI", "nameEn": "HUA", "gender": "F", "birthday": 19940620, "nation": "CN",
                    "mobile": "13800000005", "areaCode": "86", "cards": [{"id": 51, "idType": "NI", "idNo": "110101199406200044", "issuingCountry": "CN"}]}""")) }
            AppTestServers.start()
        }
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun fragments(fm: androidx.fragment.app.FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The adult taxes the stand-in's data file charges per leg. */
    private fun adultTaxes(): Int = com.google.gson.JsonParser.parseString(java.io.File(backend.BackendServer.DEFAULT_DATA).readText())
        .asJsonObject.getAsJsonObject("taxes").getAsJsonArray("ADT").sumOf { it.asJsonObject["amount"].asInt }

    /** Signed in, a cash search's first flight detail -> its first (or [row]) economy price row booked -> the booking
     *  form the program opens for it; gives the form and that row's fare. [atHome] runs on the filled search form,
     *  [atDetail] on the detail once its price rows show. */
    internal fun openForm(row: Int = 0, from: Pair<String, String> = "PEK" to "首都国际机场", to: Pair<String, String> = "HAK" to "海口",
                          day: java.time.LocalDate? = null, atHome: (com.melrefen.airlines.ui.main.MainActivity) -> Unit = {},
                          atDetail: (RecyclerView) -> Unit = {}): Pair<TicketBookPocessActivity, Int> {
        PayOrderJobTest.logIn()
        val (detail, _) = HomeSearchToResultTest.searchAndOpenDetail(from, to, day, atHome)
        val fare = bookRow(detail, row, atDetail)
        return formOpened() to fare
    }

    /** Books the [row]th economy price row of the flight [detail] shows ([atDetail] runs on the rows first); gives its fare. */
    fun bookRow(detail: com.melrefen.airlines.ui.flight.detail.FlightDetailActivity, row: Int = 0, atDetail: (RecyclerView) -> Unit = {}): Int {
        // the default (economy) cabin's price rows, in normal mode
        val rows = { fragments(detail.supportFragmentManager).filterIsInstance<PricePointFragment>().firstOrNull { it.isResumed }
            ?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        val laid = { rows()?.apply { measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            layout(0, 0, 720, 1600) } }
        // the row priced (not the loading row the list shows while the flight is refreshed)
        assertTrue("price rows", AppTestServers.awaitUntil { laid()?.getChildAt(row)?.findViewById<TextView>(R.id.tv_ticket_price) != null })
        atDetail(laid()!!)
        val list = laid()!!
        val fare = list.getChildAt(row).findViewById<TextView>(R.id.tv_ticket_price).text.toString().filter(Char::isDigit).toInt()
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        list.getChildAt(row).let { r -> listOf(R.id.tv_to_select, R.id.btn_select).mapNotNull { r.findViewById<View>(it) }.first { it.isShown } }
            .performClick()   // an international (OJ) fare's row: its own button
        return fare
    }

    /** The booking form the program opened, its user's passenger listed, the booking terms agreed. */
    private fun formOpened(): TicketBookPocessActivity {
        val form = AppTestServers.awaitStarted()
        assertEquals("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), TicketBookPocessActivity::class.java.name, form?.component?.className)
        val screen = Robolectric.buildActivity(TicketBookPocessActivity::class.java, form).setup().get()
        assertTrue(AppTestServers.awaitUntil { ComposeTaps.texts(screen).contains("王小明") })
        screen.findViewById<android.widget.CheckBox>(R.id.cb_confirm_insurance).performClick()   // the booking terms agreed
        return screen
    }

    /** Taps the passenger card of [name] (through its click action: the card grid is laid out at zero size here), or
     *  what shows [name] in the Compose view [composeId]. */
    internal fun choose(screen: android.app.Activity, name: String, composeId: Int = R.id.passengerComposeView) =
        choose(screen.findViewById<ViewGroup>(composeId), name)

    /** Taps what shows [name] in the Compose view [view]. */
    private fun choose(view: ViewGroup, name: String) {
        composeNodes(view).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == name } == true && SemanticsActions.OnClick in n.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        AppTestServers.idle()
    }

    private fun composeNodes(view: ViewGroup): List<SemanticsNode> {
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        return nodes((view.getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode)
    }

    /** The contact card's +86 tapped, 美国 picked in the area-code picker it opens: the card shows +1. */
    internal fun pickUsAreaCode(screen: android.app.Activity) {
        choose(screen, "+86", R.id.contactComposeView)
        val picking = shadowOf(screen).nextStartedActivityForResult
        val (picker, list) = com.melrefen.airlines.ui.airport.SelectListJobTest.openPicker(picking.intent)
        (0 until list.adapter.count).map { com.melrefen.airlines.ui.airport.SelectListJobTest.row(list, it) }
            .first { it.findViewById<TextView>(R.id.tv_listName).text.contains("美国") }.findViewById<View>(R.id.rl_sa_listViewLayout).performClick()
        shadowOf(screen).receiveResult(picking.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertTrue("+1 shown", AppTestServers.awaitUntil { "+1" in ComposeTaps.texts(screen) })
    }

    internal fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
    /** The OJ form's insurance prompt (the CMS recommend's checkInsurance_Inter), shown once the form is submitted. */
    private fun insurancePrompt(screen: TicketBookPocessActivity): android.app.Dialog {
        val groups = screen.findViewById<RecyclerView>(R.id.ly_insurance_recyclerView)
        assertTrue("insurance groups", AppTestServers.awaitUntil { (groups.adapter?.itemCount ?: 0) > 0 })
        AppTestServers.idle(java.time.Duration.ofSeconds(2))          // past the button's repeat-click window
        screen.findViewById<View>(R.id.ll_book_ticket).performClick()
        assertTrue("insurance prompt", AppTestServers.awaitUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()
            .let { it is com.melrefen.airlines.ui.flight.book.insurance.InsuranceTipDialogV2 && it.isShowing } })
        return org.robolectric.shadows.ShadowDialog.getLatestDialog()
    }
    private fun dialogTexts(): List<String> =
        views(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun cabinPriceBookedOpensTheFormPricedByTheBackend() {
        val (screen, fare) = openForm()
        val total = screen.findViewById<TextView>(R.id.tv_total_price)
        choose(screen, "王小明")
        assertTrue("priced", AppTestServers.awaitUntil { total.text.contains("${fare + adultTaxes()}") })
        // the form submitted: the stand-in creates the order and the pay page opens for it
        screen.findViewById<View>(R.id.ll_book_ticket).performClick()
        AppTestServers.idle()   // an adult chosen for an adults-only search: no passenger-type warning stops the booking
        var payIntent: android.content.Intent? = null      // opened once the booking dialog's closing delay has run
        AppTestServers.awaitUntil { AppTestServers.idle(java.time.Duration.ofSeconds(1)); payIntent = shadowOf(AppTestServers.app).nextStartedActivity; payIntent != null }
        assertEquals(com.melrefen.airlines.ui.order.PayOrderActivity::class.java.name, payIntent?.component?.className)
        val pay = Robolectric.buildActivity(com.melrefen.airlines.ui.order.PayOrderActivity::class.java, payIntent).setup().get()
        val amount = pay.findViewById<TextView>(R.id.totalAmountView)
        assertTrue("order total", AppTestServers.awaitUntil { amount.text.toString() == "${fare + adultTaxes()}" })   // fare + taxes, as the stand-in sums the order
        // had the search asked for a child too, the form would warn that none is chosen
        val cache = screen.bookFlightViewModel.getBookDataCache()
        cache.updateSearchParams(cache.searchParams.copy(childNum = 1))
        assertEquals("请添加儿童乘机人", screen.bookFlightViewModel.getPassengerTypeMismatchWarning())
    }

    /** The user's two saved passengers named 李华 (namesakes, each with her own card): the form lists a card for each, and
     *  both cards tapped choose both of them. */
    @Test
    fun namesakePassengersAreBothListedOnTheForm() {
        val (screen, _) = openForm()
        val cards = { composeNodes(screen.findViewById(R.id.passengerComposeView)).filter { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "李华" } == true && SemanticsActions.OnClick in n.config } }
        assertTrue(AppTestServers.awaitUntil { cards().size == 2 })
        cards().forEach { it.config[SemanticsActions.OnClick].action!!.invoke() }
        AppTestServers.idle()
        assertEquals(setOf(2L, 5L), screen.bookFlightViewModel.uiState.value.filter { it.selected }.map { it.passenger!!.passenger.id }.toSet())
    }

    /** ML1302's booking check answers a toast notice: the detail shows it and goes on to the booking form. */
    @Test
    fun bookCheckToastShowsAndTheFormOpens() {
        openForm(0, "CAN" to "广州", "SHA" to "虹桥国际机场")
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("本航班上海机场安检排队较长，请提前到达"))
    }

    /** A round trip SHA -> CAN from the home tab: the go flight's fare opens the return list (CAN -> SHA), the return
     *  flight's fare the booking form, which shows both legs and totals their two fares and each leg's taxes. */
    @Test
    fun roundTripChoosesGoAndReturnFlightsAndBooksBoth() {
        PayOrderJobTest.logIn()
        val (go, goNo) = HomeSearchToResultTest.searchAndOpenDetail("SHA" to "虹桥国际机场", "CAN" to "广州", atHome = { ComposeTaps.tap(it, "往返") })
        val goFare = bookRow(go)
        val started = AppTestServers.awaitStarted()
        assertEquals(com.melrefen.airlines.ui.flight.result.QueryResultActivity::class.java.name, started?.component?.className)
        val list = Robolectric.buildActivity(com.melrefen.airlines.ui.flight.result.QueryResultActivity::class.java, started).setup().get()
        assertTrue(AppTestServers.awaitUntil(30_000) { ComposeTaps.texts(list).any { "ML1302" in it } })
        ComposeTaps.clickRowShowing(list, "ML1302")
        val back = Robolectric.buildActivity(com.melrefen.airlines.ui.flight.detail.FlightDetailActivity::class.java, AppTestServers.awaitStarted()).setup().get()
        assertTrue("return detail's cart bar", AppTestServers.awaitUntil { "请选择返程" in ComposeTaps.texts(back) })
        val backFare = bookRow(back)
        val screen = formOpened()
        assertTrue(ComposeTaps.texts(screen).toString(), ComposeTaps.texts(screen).let { t -> t.any { goNo in it } && t.any { "ML1302" in it } })
        choose(screen, "王小明")
        val total = screen.findViewById<TextView>(R.id.tv_total_price)
        assertTrue("priced: " + total.text, AppTestServers.awaitUntil { total.text.contains("${goFare + backFare + 2 * adultTaxes()}") })
    }

    /** [day] as the form and its booking dialog write it ("2026-12-17 周四"). */
    private fun shownDay(day: java.time.LocalDate): String = "$day 周${"一二三四五六日"[day.dayOfWeek.value - 1]}"

    /** The member chosen: the form loads the member's coupons for the order, the coupon row opens the coupon page with
     *  them (its help sheet and tip shown), CP1001 (满500减100) ticked and confirmed there comes off the form's total and off the order the pay page
     *  shows; on a search of SHA -> CAN for a day picked in the home calendar, the form and its booking dialog show that day. */
    @Test
    fun couponChosenOnTheFormComesOffTheOrder() {
        val picked = java.time.LocalDate.now().plusDays(2)
        val (screen, fare) = openForm(1, "SHA" to "虹桥国际机场", "CAN" to "广州", picked)   // ML1301's M row
        val day = shownDay(picked)
        assertTrue(day, views(screen.window.decorView).filterIsInstance<TextView>().any { it.text.toString() == day })
        choose(screen, "王小明")
        val tips = screen.findViewById<TextView>(R.id.tv_coupons_tips)
        assertTrue("coupons loaded", AppTestServers.awaitUntil { tips.text.toString() == screen.getString(wendu.dsbridge.R.string.ticket_book__cash_discount__text) })
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        screen.findViewById<View>(R.id.ly_coupons_tips).performClick()
        val couponIntent = AppTestServers.awaitStarted()
        assertEquals(com.melrefen.airlines.ui.coupon.EyeCouponSelectActivity::class.java.name, couponIntent?.component?.className)
        val coupons = Robolectric.buildActivity(com.melrefen.airlines.ui.coupon.EyeCouponSelectActivity::class.java, couponIntent).setup().get()
        val usable = { coupons.couponAdapter.items.filterIsInstance<com.melrefen.airlines.ui.coupon.CouponItemState>().map { it.coupon.couponid } }
        assertTrue(AppTestServers.awaitUntil { usable().isNotEmpty() })
        assertEquals(listOf("CP1001"), usable())
        // the title bar's help icon opens the coupon rules (the config's coupons_use link) in its sheet; the tip shows
        val help = coupons.findViewById<View>(R.id.iv_help)
        assertTrue("help", AppTestServers.awaitUntil { help.visibility == View.VISIBLE })
        assertEquals(coupons.getString(R.string.coupons_eye_select_tip), coupons.selectTip.text.toString())
        help.performClick()
        val sheet = shadowOf(AppTestServers.app).latestPopupWindow as com.melrefen.airlines.common.CmsDetailPopup
        assertTrue(sheet.isShowing)
        val page = shadowOf(sheet.contentView.findViewById<android.webkit.WebView>(R.id.web_content)).lastLoadedUrl
        assertTrue(page, page.endsWith("/h5/index.html?help=coupons"))
        sheet.dismiss()
        coupons.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        coupons.recyclerView.layout(0, 0, 720, 1600)
        // usable and unusable rows alike show their usage row (its rules the coupon's remark) and kind: ¥ for cash, 积分 for CP1003
        fun row(kind: Class<*>, rule: String, sign: String) = coupons.couponAdapter.items.indexOfFirst { kind.isInstance(it) && rule in it.toString() }
            .let { coupons.recyclerView.findViewHolderForAdapterPosition(it)!!.itemView }.let { v -> views(v).filter { it is TextView && it.isShown }
                .map { (it as TextView).text.toString() }.also { assertTrue(it.toString(), "使用范围" in it && sign in it) }
                .also { assertEquals(rule, v.findViewById<TextView>(R.id.tv_range_detail).text.toString()) } }
        row(com.melrefen.airlines.ui.coupon.CouponItemState::class.java, "限国内航线经济舱使用，不与其他优惠同享", "¥")
        row(com.melrefen.airlines.api.model.coupon.CouponUnAvailInfo::class.java, "积分抵扣券，限积分兑换机票使用", "积分")
        coupons.recyclerView.findViewHolderForAdapterPosition(coupons.couponAdapter.items.indexOfFirst { it is com.melrefen.airlines.ui.coupon.CouponItemState })!!
            .itemView.performClick()                         // CP1001 ticked
        AppTestServers.idle()
        coupons.confirmBtn.performClick()
        assertTrue("back to the form", AppTestServers.awaitUntil { coupons.isFinishing })
        shadowOf(screen).receiveResult(couponIntent, android.app.Activity.RESULT_OK, shadowOf(coupons).resultIntent)
        val total = fare + adultTaxes() - 100
        assertTrue("coupon taken off: " + screen.findViewById<TextView>(R.id.tv_total_price).text, AppTestServers.awaitUntil { screen.findViewById<TextView>(R.id.tv_total_price).text.contains("$total") })
        AppTestServers.idle(java.time.Duration.ofSeconds(2))          // past the button's repeat-click window
        screen.findViewById<View>(R.id.ll_book_ticket).performClick()
        AppTestServers.idle()
        assertTrue(dialogTexts().toString(), dialogTexts().any { it.startsWith(day) })
        var payIntent: android.content.Intent? = null
        AppTestServers.awaitUntil { AppTestServers.idle(java.time.Duration.ofSeconds(1)); payIntent = shadowOf(AppTestServers.app).nextStartedActivity; payIntent != null }
        assertEquals(com.melrefen.airlines.ui.order.PayOrderActivity::class.java.name, payIntent?.component?.className)
        val pay = Robolectric.buildActivity(com.melrefen.airlines.ui.order.PayOrderActivity::class.java, payIntent).setup().get()
        val amount = pay.findViewById<TextView>(R.id.totalAmountView)
        assertTrue("order total", AppTestServers.awaitUntil { amount.text.toString() == "$total" })
    }

    /** The member (12800 points) chosen on PEK -> HAK: the coupon search offers points for cash (each of the data file's
     *  amounts the booking and the points cover, 10 points a yuan), so the form shows 积分抵现 with its switch, switched on
     *  its option pop-up lists them, the CMS help (tips points_pay_not_supported) for when none is usable read. */
    @Test
    fun pointsForCashOffersTheMembersOptions() {
        val (screen, _) = openForm()
        choose(screen, "王小明")
        val switch = screen.findViewById<android.widget.Switch>(R.id.switchView)
        assertTrue("switch", AppTestServers.awaitUntil { switch.isShown })
        switch.performClick()
        AppTestServers.idle()
        screen.findViewById<View>(R.id.pointDescView).performClick()
        val popup = shadowOf(AppTestServers.app).latestPopupWindow as com.melrefen.airlines.ui.order.PointExCashOptionPopup
        assertEquals(listOf("500" to "50", "1000" to "100", "2000" to "200"),
            popup.options.map { (it as com.melrefen.airlines.api.model.order.PointExCash).let { o -> o.point to o.cash } })
        assertEquals("<p>每10积分抵1元，积分不足时不可抵现</p>", screen.bookFlightViewModel.pointExCashStateFlow().value.helpTips)
    }

    /** The invoice card (CMS funcSwitch YYBXPZSM on) shows with its help (tips2 YYBXPZSM); its switch turned on, the
     *  user's default invoice of the bills list fills the card. */
    @Test
    fun invoiceCardShowsAndFillsTheDefaultInvoice() {
        val (screen, _) = openForm()
        assertTrue("card", AppTestServers.awaitUntil { "报销凭证" in ComposeTaps.texts(screen) })
        assertEquals("报销凭证在行程结束后开具", screen.bookFlightViewModel.preBookReceiptState.value.helpUrl)
        views(screen.findViewById(R.id.receiptComposeView)).filterIsInstance<android.widget.Switch>().single().performClick()
        assertTrue("invoice", AppTestServers.awaitUntil { "发票抬头：王小明" in ComposeTaps.texts(screen) })
    }

    /** The receipt card's way row (the CMS express REIMBURSE_WAY_CASH_AE ways) offers the ways in a sheet; 邮寄行程单 chosen
     *  there, the card shows the stand-in's first post way and the user's mailing address, and its post-way row offers
     *  the post ways, the one chosen there shown. */
    @Test
    fun receiptRowOffersTheWaysAndThePostWay() {
        val (screen, _) = openForm()
        val card = screen.findViewById<ViewGroup>(R.id.receiptComposeView)
        fun shown(text: String) = composeNodes(card).any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { text in it.text } == true }
        assertTrue("receipt", AppTestServers.awaitUntil { shown("不需要报销凭证") })
        fun sheet(kind: Class<out Fragment>, rows: List<String>): ViewGroup {
            val view = { fragments(screen.supportFragmentManager).firstOrNull { kind.isInstance(it) }?.view as ViewGroup? }
            val texts = { view()?.takeIf { it.childCount == 1 }?.let { v -> composeNodes(v).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } } }.orEmpty() }
            assertTrue(kind.simpleName + texts(), AppTestServers.awaitUntil { texts().containsAll(rows) })
            return view()!!
        }
        choose(card, "不需要报销凭证")
        choose(sheet(ChooseGetReceiptWayDialog::class.java, listOf("不需要报销凭证", "邮寄行程单", "航班起飞后寄出")), "邮寄行程单")
        assertTrue("post way", AppTestServers.awaitUntil { shown("EMS") && shown("王小明 13800000001 北京市朝阳区建国路1号") })
        choose(card, "EMS")
        choose(sheet(ChoosePostWayDialog::class.java, listOf("EMS", "顺丰速运", "运费到付")), "顺丰速运")
        assertTrue("chosen post way", AppTestServers.awaitUntil { shown("顺丰速运") && !shown("EMS") })
    }

    /** The Plus member booking ML1601's Plus fare (PLUS-666, a family product): the chooser lists the CMS's family tip
     *  (ffhy FFHY_BOOK_TIP) and its add row in the Plus colour; the passenger header holds the CMS passenger tip. */
    @Test
    fun plusFamilyChooserShowsItsTipAndAddRow() {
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
    fun plusFareFormShowsTheMemberTipBanner() {
        val (screen, _) = openForm(0, "CAN" to "广州", "HAK" to "海口")
        val tip = screen.findViewById<TextView>(R.id.tv_plus_member_tip)
        assertTrue(tip.text.toString(), AppTestServers.awaitUntil { tip.text.toString().trim() == "Plus会员可为已绑定的家人预订" })
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cl_plus_member_tip).visibility)
    }

    /** The signed-in member's form shows the CMS's Plus ad (ffhy FFHY_YDQR): its picture loaded into the form's ad. */
    @Test
    fun formShowsThePlusAd() {
        val (screen, _) = openForm()
        val ad = screen.findViewById<android.widget.ImageView>(R.id.iv_ad_picture)
        assertTrue("ad", AppTestServers.awaitUntil { ad.isShown && ad.drawable != null })
    }

    /** The form's points pop-up shows the stand-in's estimate of the checked fare (ML1301's M row) for the gold-card
     *  member: its fare and YQ tax at 1.5 points a yuan, 500 grade points and one segment, and the tier's tip. */
    @Test
    fun pointsPopUpShowsTheEstimate() {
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
    fun agencyFarePointsPopUpShowsTheCmsText() {
        val (screen, _) = openForm(0, "PKX" to "大兴国际机场", "CAN" to "广州")
        screen.findViewById<View>(R.id.ly_guess_point).performClick()
        val popup = shadowOf(AppTestServers.app).latestPopupWindow as GuessPointPopup
        assertTrue(popup.mTvGuessPoint.text.toString(), AppTestServers.awaitUntil { popup.mTvGuessPoint.text.toString().trim() == "本产品积分以梅尔航空规则累积，详询950-00" })
    }

    /** ML1801's route sells a refund insurance, which the CMS sells for the whole trip per person (tips2 ticketNumber
     *  refundInsuranceConfig): its row on the form prices it per person (/人) before it is chosen. */
    @Test
    fun refundInsuranceRowIsPricedPerPerson() {
        val (screen, _) = openForm(0, "PKX" to "大兴国际机场", "CAN" to "广州")
        val list = screen.findViewById<RecyclerView>(R.id.ly_insurance_recyclerView)
        val suffix = { list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 720, 1600); views(list).firstOrNull { it.id == R.id.group_price_text_suffix } as TextView? }
        assertTrue(AppTestServers.awaitUntil { suffix()?.let { it.visibility == View.VISIBLE && it.text.toString() == "/人" } == true })
    }

    /** A fare the stand-in sells an x-product with (ML1301's Y row, the CMS mall's "xProducts" entry): the form asks for
     *  it and its book button reads as the next step (to the ancillary page) with its ancillary line shown. */
    @Test
    fun fareWithAnXProductLabelsTheBookButton() {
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
    fun fareRulesShowOnTheDetailAndTheForm() {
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

    /** The texts [v] shows laid out at a phone's width. */
    internal fun texts(v: View): List<String> {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 720, 2400)
        return views(v).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
    }

    /** Whether [v] shows the fees and notes of [type] in the data file's ECO_SAVER refund and change rules. */
    internal fun has(v: View, type: String): Boolean = texts(v).joinToString("|").let { all ->
        com.google.gson.JsonParser.parseString(java.io.File(backend.BackendServer.DEFAULT_DATA).readText()).asJsonObject
            .getAsJsonObject("fareRules").getAsJsonObject("ECO_SAVER").getAsJsonArray(type).map { it.asJsonObject }
            .all { r -> (r["amount"]?.let { "¥${it.asString}" } ?: r["description"].asString) in all } }

    /** The form books only the passengers it shows chosen: with no card chosen, and with a card chosen and then
     *  unchosen, the book button stops at the passenger check and nothing is booked. */
    @Test
    fun bookingWithoutAChosenPassengerIsRefused() {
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
    fun passengerAddedThroughTheChooserReachesTheForm() {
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
    fun feeSheetListsTheChosenPassengersFees() {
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

    /** The texts of the form's open fee sheet, its rows scrolled through. */
    private fun feeSheet(screen: TicketBookPocessActivity): Set<String> = HashSet<String>().apply {
        val sheet = screen.findViewById<View>(R.id.bookCostPriceView)
        fun laid() = sheet.run { measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY)); layout(0, 0, 720, 1600) }
        AppTestServers.idle(); laid()
        val rows = views(sheet).filterIsInstance<RecyclerView>().first()
        repeat(8) { addAll(views(sheet).filterIsInstance<TextView>().map { it.text.toString() }); rows.scrollBy(0, 300); laid() }
    }

    /** ML8801 (HAK -> BKK), its 经济舱全价 fare (the OJ price source, the data file's international itinerary) for 王小明
     *  and 李华: the stand-in's OJ price check totals the fare and taxes for the two; submitted, the pay page opens for
     *  the OJ order the stand-in holds, with that total. */
    @Test
    fun internationalFareIsPricedForTwoAndBooked() {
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

    /** The insurance prompt's 下次再说, then the order: the pay page opens with [total]. */
    private fun assertPaysTotal(screen: TicketBookPocessActivity, total: Int) {
        insurancePrompt(screen).findViewById<View>(R.id.btn_cancel).performClick()   // 下次再说
        assertPayPageShows(total)
    }

    /** The order sent: the pay page opens with [total]. */
    private fun assertPayPageShows(total: Int) {
        var payIntent: android.content.Intent? = null
        AppTestServers.awaitUntil { AppTestServers.idle(java.time.Duration.ofSeconds(1)); payIntent = shadowOf(AppTestServers.app).nextStartedActivity; payIntent != null }
        assertEquals("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), com.melrefen.airlines.ui.order.PayOrderActivity::class.java.name, payIntent?.component?.className)
        val pay = Robolectric.buildActivity(com.melrefen.airlines.ui.order.PayOrderActivity::class.java, payIntent).setup().get()
        val amount = pay.findViewById<TextView>(R.id.totalAmountView)
        assertTrue("order total: " + amount.text, AppTestServers.awaitUntil { amount.text.toString() == "$total" })
    }

    /** Signed in, the international search 广州 -> 曼谷 from the home tab, its OJ connection ML1603 (then ML8801 at 海口)
     *  opened and its first economy row booked: the form the program opens, and that row's fare. */
    internal fun openConnectionForm(): Pair<TicketBookPocessActivity, Int> {
        PayOrderJobTest.logIn()
        val main = Robolectric.buildActivity(com.melrefen.airlines.ui.main.MainActivity::class.java).setup().get()
        AppTestServers.idle(java.time.Duration.ofSeconds(1))
        HomeSearchToResultTest.pickAirport(main, "出发城市", "广州")
        HomeSearchToResultTest.pickAirport(main, "到达城市", "曼谷")
        ComposeTaps.tap(main, "查询机票")
        val result = Robolectric.buildActivity(com.melrefen.airlines.ui.flight.result.QueryResultActivity::class.java, AppTestServers.awaitStarted()!!).setup().get()
        assertTrue(AppTestServers.awaitUntil(30_000) { ComposeTaps.texts(result).any { "ML1603" in it } })
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        ComposeTaps.clickRowShowing(result, "ML1603")
        val fare = bookRow(Robolectric.buildActivity(com.melrefen.airlines.ui.flight.detail.FlightDetailActivity::class.java, AppTestServers.awaitStarted()!!).setup().get())
        return formOpened() to fare
    }

    /** The international search 广州 -> 曼谷 from the home tab lists the OJ connection ML1603, then ML8801 at 海口: its
     *  detail's 经济舱全价 booked opens the form (its transfer service row the config's zzzssm), priced by the stand-in's
     *  OJ price check at the row's price (both legs' fares and taxes) for 王小明 and 李华; submitted, the pay page opens with that total. */
    @Test
    fun internationalConnectionIsPricedForTwoAndBooked() {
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
    fun insurancePromptOffersTheConfiguredDefault() {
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
    fun ojFormCouponRowOpensTheCouponPage() {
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
    fun pickedAreaCodeGoesIntoTheOrder() {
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
    fun insuranceDescriptionOpensItsTerms() {
        val (screen, _) = openForm()
        val insurance = screen.findViewById<ViewGroup>(R.id.ly_insurance_content)
        assertTrue("insurance", AppTestServers.awaitUntil { views(insurance).any { it.id == R.id.tv_desc } })
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        views(insurance).first { it.id == R.id.tv_desc }.performClick()
        val page = AppTestServers.awaitStarted()!!
        assertEquals("https://m.melrefen.invalid/insurance/acc.html", page.getStringExtra(com.melrefen.airlines.h5.H5Router.PageKey.KEY_H5_URL)?.substringBefore("?"))
        assertEquals("航空意外险", page.getStringExtra(com.melrefen.airlines.h5.H5Router.PageKey.KEY_H5_TITLE))
    }

    /** SHA -> CAN, whose route has the stand-in's activity: the form's activity tag shows it. */
    @Test
    fun routesActivityTagShowsOnTheForm() {
        val (screen, _) = openForm(1, "SHA" to "虹桥国际机场", "CAN" to "广州")
        val tag = screen.findViewById<View>(R.id.activityTagView)
        assertTrue(AppTestServers.awaitUntil { texts(screen.window.decorView).isNotEmpty() && tag.isShown
            && views(tag).filterIsInstance<TextView>().map { it.text.toString() } == listOf("买机票赠接机券") })
    }

    /** SHA -> CAN, whose route has the stand-in's CMS travel tip: the form's 出行小贴示 shows it (the book check's travel tips). */
    @Test
    fun routesTravelTipShowsOnTheForm() {
        val (screen, _) = openForm(1, "SHA" to "虹桥国际机场", "CAN" to "广州")
        val tip = screen.findViewById<TextView>(R.id.tv_tips_one)
        assertTrue(tip.text.toString(), AppTestServers.awaitUntil { screen.findViewById<View>(R.id.ly_travel_tips).isShown && tip.isShown
            && tip.text.toString() == "广州白云机场T2航站楼施工:请预留更多时间到达机场" })
    }

    /** The activity section's 买赠 and 满减 pages, with no activity for them, show the CMS tips' (tips2) texts. */
    @Test
    fun activityPagesShowTheCmsTips() {
        val (screen, _) = openForm()
        val pager = screen.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.activity_view_pager)
        val seen = HashSet<String>()
        fun look() { pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            pager.layout(0, 0, 720, 400); AppTestServers.idle()
            views(pager).filter { it.id == R.id.tv_empty_activity && it.isShown }.forEach { seen += (it as TextView).text.toString() } }
        look()
        screen.findViewById<com.google.android.material.tabs.TabLayout>(R.id.activity_tabs).getTabAt(1)!!.select()
        AppTestServers.awaitUntil { look(); seen.size >= 2 }
        assertEquals(setOf("未参加活动不享受买赠", "未参加活动不享受立减"), seen)
    }

    /** The activity section's [page] (0 买赠, 1 满减) laid out: its row list, once shown. */
    private fun activityPage(screen: TicketBookPocessActivity, page: Int): RecyclerView? {
        val pager = screen.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.activity_view_pager)
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 720, 400); AppTestServers.idle()
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(page)?.itemView?.findViewById<RecyclerView>(R.id.page_activity_recyclerView)?.takeIf { it.isShown }
    }

    private fun activityNames(screen: TicketBookPocessActivity, page: Int) = (activityPage(screen, page)?.adapter as SelectActivityAdapter?)?.activities?.map { it.title }

    /** Taps the [row]th activity of the section's [page]. */
    private fun tapActivity(screen: TicketBookPocessActivity, page: Int, row: Int) {
        val rows = { activityPage(screen, page)?.apply { scrollToPosition(row) }?.findViewHolderForAdapterPosition(row) }
        assertTrue("activity row $row", AppTestServers.awaitUntil { rows() != null })
        rows()!!.itemView.performClick()
    }

    /** PVG -> HAK's M fare (ML1401), whose route has the data file's two 满减 (80 and 30 off), for [names]: the activity
     *  section's 满减 tab opened, both listed; gives the form and its total before any activity. */
    private fun openTwoDiscountsForm(vararg names: String): Pair<TicketBookPocessActivity, Int> {
        val (screen, fare) = openForm(1, "PVG" to "浦东国际机场", "HAK" to "海口")
        names.forEach { choose(screen, it) }
        screen.findViewById<com.google.android.material.tabs.TabLayout>(R.id.activity_tabs).getTabAt(1)!!.select()
        assertTrue(AppTestServers.awaitUntil { activityNames(screen, 1) == listOf("浦东至海口立减80元", "浦东至海口立减30元", "不参加") })
        return screen to names.size * (fare + adultTaxes())
    }

    /** On PVG -> HAK's 满减 page for 王小明, the second (30 off) tapped is the one chosen: one 活动内容 dialog (its own) and
     *  the bar 30 off; the first then tapped is chosen (the bar 80 off). */
    @Test
    fun tappedDiscountActivityIsTheOneChosen() {
        val (screen, total) = openTwoDiscountsForm("王小明")
        val bar = screen.findViewById<TextView>(R.id.tv_total_price)
        val before = org.robolectric.shadows.ShadowDialog.getShownDialogs().size
        tapActivity(screen, 1, 1)
        assertTrue(bar.text.toString(), AppTestServers.awaitUntil { bar.text.contains("${total - 30}") })
        val shown = org.robolectric.shadows.ShadowDialog.getShownDialogs().drop(before).map { d -> texts(d.window!!.decorView) }
        assertTrue(shown.toString(), shown.size == 1 && "活动期间购买浦东至海口航班机票，每笔订单票价立减30元。" in shown[0])
        tapActivity(screen, 1, 0)
        assertTrue(bar.text.toString(), AppTestServers.awaitUntil { bar.text.contains("${total - 80}") })
    }

    /** PVG -> HAK for 王小明 and 李华 with the 80-off 满减 chosen: the bar takes it off, and the order opens the pay page at that total. */
    @Test
    fun bookingWithADiscountActivityPaysTheFormsTotal() {
        val (screen, total) = openTwoDiscountsForm("王小明", "李华")
        tapActivity(screen, 1, 0)
        val bar = screen.findViewById<TextView>(R.id.tv_total_price)
        assertTrue(bar.text.toString(), AppTestServers.awaitUntil { bar.text.contains("${total - 80}") })
        AppTestServers.idle(java.time.Duration.ofSeconds(2))          // past the button's repeat-click window
        screen.findViewById<View>(R.id.ll_book_ticket).performClick()
        assertPayPageShows(total - 80)
    }

    /** PEK -> SHA (a 买赠 and a 满减) for 王小明 and 李华: on the 满减 tab (the tab switch chooses the 买赠 page's first), the
     *  50-off 满减 tapped once: the bar, the fee sheet's 金额总计 and the pay page take it off alike. */
    @Test
    fun discountTappedAfterTheTabSwitchIsTakenOffTheBar() {
        val (screen, fare) = openForm(0, "PEK" to "首都国际机场", "SHA" to "虹桥国际机场")
        choose(screen, "王小明"); choose(screen, "李华")
        assertTrue(AppTestServers.awaitUntil { activityNames(screen, 0) == listOf("买机票赠虹桥贵宾厅", "不参加") })
        screen.findViewById<com.google.android.material.tabs.TabLayout>(R.id.activity_tabs).getTabAt(1)!!.select()
        tapActivity(screen, 1, 0)
        val total = 2 * (fare + adultTaxes()) - 50
        val bar = screen.findViewById<TextView>(R.id.tv_total_price)
        assertTrue(bar.text.toString(), AppTestServers.awaitUntil { bar.text.contains("$total") })
        screen.findViewById<View>(R.id.ly_bottom).performClick()
        assertTrue(feeSheet(screen).toString(), AppTestServers.awaitUntil { "金额总计" in feeSheet(screen) && feeSheet(screen).any { it.contains("$total") } })
        screen.findViewById<View>(R.id.ly_bottom).performClick()
        AppTestServers.idle(java.time.Duration.ofSeconds(2))          // past the button's repeat-click window
        screen.findViewById<View>(R.id.ll_book_ticket).performClick()
        assertPayPageShows(total)
    }

    /** PEK -> SHA, whose route has the data file's 满减 and 买赠 (their tag shown): 王小明 chosen, the coupon search offers
     *  both and the 买赠 page lists its own; it can be chosen, and with 不参加 chosen instead (no activity) the form books. */
    @Test
    fun activitiesAreListedAndOneCanBeChosen() {
        val (screen, _) = openForm(0, "PEK" to "首都国际机场", "SHA" to "虹桥国际机场")
        assertTrue("tag", AppTestServers.awaitUntil { screen.findViewById<View>(R.id.activityTagView).isShown })
        choose(screen, "王小明")
        assertTrue(activityNames(screen, 0).toString(), AppTestServers.awaitUntil { activityNames(screen, 0) == listOf("买机票赠虹桥贵宾厅", "不参加") })
        assertEquals(listOf("京沪航线立减50元", "买机票赠虹桥贵宾厅"), screen.bookFlightViewModel.C4().value?.map { it.title })
        tapActivity(screen, 0, 0)
        assertTrue("chosen", AppTestServers.awaitUntil { screen.bookFlightViewModel.getPriceDeduction() })
        tapActivity(screen, 0, 1)   // 不参加
        assertTrue("none chosen", AppTestServers.awaitUntil { !screen.bookFlightViewModel.getPriceDeduction() })
        AppTestServers.idle(java.time.Duration.ofSeconds(2))          // past the button's repeat-click window
        screen.findViewById<View>(R.id.ll_book_ticket).performClick()
        var payIntent: android.content.Intent? = null
        AppTestServers.awaitUntil { AppTestServers.idle(java.time.Duration.ofSeconds(1)); payIntent = shadowOf(AppTestServers.app).nextStartedActivity; payIntent != null }
        assertEquals(com.melrefen.airlines.ui.order.PayOrderActivity::class.java.name, payIntent?.component?.className)
    }

    /** 李华 and 李小华 (her ID card saved a second time under her full name) chosen on the form: the form's passenger
     *  list shows the later one's same-card tip. */
    @Test
    fun passengerWithAChosenOnesCardShowsItsTip() {
        val (screen, _) = openForm()
        choose(screen, "李华"); choose(screen, "李小华")
        val tip = screen.getString(wendu.dsbridge.R.string.ticket_book__process__tip_passenger_same_id_card)
        val list = screen.findViewById<android.widget.ListView>(R.id.lv_passenger)
        fun tips() = list.run { measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            layout(0, 0, 720, 1600); views(this).filter { it.id == R.id.errorTip && it.visibility == View.VISIBLE }.map { (it as TextView).text.toString() } }
        assertTrue(tips().toString(), AppTestServers.awaitUntil { tips() == listOf(tip) })
    }

    /** 王小明 (holding an ID card and an officer's card) booked once with his officer's card chosen on the passenger
     *  screen: the next booking form (the flight's fare booked again) comes with that card chosen for him, the card the booking saved. */
    @Test
    fun passengersCardOfTheLastBookingIsChosenOnTheNextForm() {
        PayOrderJobTest.logIn()
        val (detail, _) = HomeSearchToResultTest.searchAndOpenDetail("PEK" to "首都国际机场", "HAK" to "海口")
        bookRow(detail)
        val screen = formOpened()
        choose(screen, "王小明")
        val wang = screen.bookFlightViewModel.uiState.value.first { it.name == "王小明" }.passenger!!
        screen.onEditPassengerItem(wang)   // the passenger screen comes back with his officer's card chosen
        val edit = shadowOf(screen).nextStartedActivityForResult.intent
        val card = wang.passenger.cards.first { it.id == 12L }
        shadowOf(screen).receiveResult(edit, android.app.Activity.RESULT_OK, android.content.Intent().putExtra("EXTRA_KEY_RETURN",
            wang.copy(selectedIdType = card.idType, selectedId = card.id, selectedCard = card)))
        AppTestServers.idle(java.time.Duration.ofSeconds(2))          // past the button's repeat-click window
        screen.findViewById<View>(R.id.ll_book_ticket).performClick()
        AppTestServers.awaitUntil { AppTestServers.idle(java.time.Duration.ofSeconds(1)); shadowOf(AppTestServers.app).nextStartedActivity != null }
        bookRow(detail)   // the same flight's fare booked again
        val next = formOpened()
        val ok = AppTestServers.awaitUntil { next.bookFlightViewModel.uiState.value.first { it.name == "王小明" }.passenger?.selectedId == 12L }
        assertTrue(ok)
    }

    /** HAK -> CAN's first flight: its fare with few seats (its row shows 剩余N张) booked for one adult, the form's
     *  passenger header shows [剩余N张] with nobody and with two passengers chosen; its fare with plenty (no count on
     *  its row) booked, the header shows no seats left. */
    @Test
    fun passengerHeaderShowsTheFaresFewSeatsLeft() {
        PayOrderJobTest.logIn()
        val (detail, _) = HomeSearchToResultTest.searchAndOpenDetail("HAK" to "海口", "CAN" to "广州")
        var seats = ""
        bookRow(detail, 1) { rows -> rows.getChildAt(1).findViewById<TextView>(R.id.tv_excess_ticket).let { if (it.isShown) seats = it.text.toString().filter(Char::isDigit) }
            assertTrue("plenty row", !rows.getChildAt(0).findViewById<TextView>(R.id.tv_excess_ticket).isShown) }
        assertTrue("few seats row", seats.isNotEmpty())
        val few = formOpened()
        assertTrue(ComposeTaps.texts(few).toString(), AppTestServers.awaitUntil { "[剩余${seats}张]" in ComposeTaps.texts(few) })
        choose(few, "王小明"); choose(few, "李华")
        assertTrue(ComposeTaps.texts(few).toString(), AppTestServers.awaitUntil { ComposeTaps.texts(few).let { t -> t.any { it.endsWith("2成人") } && "[剩余${seats}张]" in t } })
        bookRow(detail, 0)
        val plenty = formOpened()
        choose(plenty, "王小明")
        assertTrue(AppTestServers.awaitUntil { ComposeTaps.texts(plenty).any { it.endsWith("1成人") } })
        assertTrue(ComposeTaps.texts(plenty).toString(), ComposeTaps.texts(plenty).none { "剩余" in it })
    }
}
