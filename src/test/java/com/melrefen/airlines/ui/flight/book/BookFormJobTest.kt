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

    internal fun fragments(fm: androidx.fragment.app.FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The adult taxes the stand-in's data file charges per leg. */
    internal fun adultTaxes(): Int = com.google.gson.JsonParser.parseString(java.io.File(backend.BackendServer.DEFAULT_DATA).readText())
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
    internal fun formOpened(): TicketBookPocessActivity {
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
    internal fun choose(view: ViewGroup, name: String) {
        composeNodes(view).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == name } == true && SemanticsActions.OnClick in n.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        AppTestServers.idle()
    }

    internal fun composeNodes(view: ViewGroup): List<SemanticsNode> {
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
    internal fun insurancePrompt(screen: TicketBookPocessActivity): android.app.Dialog {
        val groups = screen.findViewById<RecyclerView>(R.id.ly_insurance_recyclerView)
        assertTrue("insurance groups", AppTestServers.awaitUntil { (groups.adapter?.itemCount ?: 0) > 0 })
        AppTestServers.idle(java.time.Duration.ofSeconds(2))          // past the button's repeat-click window
        screen.findViewById<View>(R.id.ll_book_ticket).performClick()
        assertTrue("insurance prompt", AppTestServers.awaitUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()
            .let { it is com.melrefen.airlines.ui.flight.book.insurance.InsuranceTipDialogV2 && it.isShowing } })
        return org.robolectric.shadows.ShadowDialog.getLatestDialog()
    }
    internal fun dialogTexts(): List<String> =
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
    internal fun shownDay(day: java.time.LocalDate): String = "$day 周${"一二三四五六日"[day.dayOfWeek.value - 1]}"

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

    /** The texts of the form's open fee sheet, its rows scrolled through. */
    internal fun feeSheet(screen: TicketBookPocessActivity): Set<String> = HashSet<String>().apply {
        val sheet = screen.findViewById<View>(R.id.bookCostPriceView)
        fun laid() = sheet.run { measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY)); layout(0, 0, 720, 1600) }
        AppTestServers.idle(); laid()
        val rows = views(sheet).filterIsInstance<RecyclerView>().first()
        repeat(8) { addAll(views(sheet).filterIsInstance<TextView>().map { it.text.toString() }); rows.scrollBy(0, 300); laid() }
    }

    /** The insurance prompt's 下次再说, then the order: the pay page opens with [total]. */
    internal fun assertPaysTotal(screen: TicketBookPocessActivity, total: Int) {
        insurancePrompt(screen).findViewById<View>(R.id.btn_cancel).performClick()   // 下次再说
        assertPayPageShows(total)
    }

    /** The order sent: the pay page opens with [total]. */
    internal fun assertPayPageShows(total: Int) {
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

    /** The activity section's [page] (0 买赠, 1 满减) laid out: its row list, once shown. */
    internal fun activityPage(screen: TicketBookPocessActivity, page: Int): RecyclerView? {
        val pager = screen.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.activity_view_pager)
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 720, 400); AppTestServers.idle()
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(page)?.itemView?.findViewById<RecyclerView>(R.id.page_activity_recyclerView)?.takeIf { it.isShown }
    }

    internal fun activityNames(screen: TicketBookPocessActivity, page: Int) = (activityPage(screen, page)?.adapter as SelectActivityAdapter?)?.activities?.map { it.title }

    /** Taps the [row]th activity of the section's [page]. */
    internal fun tapActivity(screen: TicketBookPocessActivity, page: Int, row: Int) {
        val rows = { activityPage(screen, page)?.apply { scrollToPosition(row) }?.findViewHolderForAdapterPosition(row) }
        assertTrue("activity row $row", AppTestServers.awaitUntil { rows() != null })
        rows()!!.itemView.performClick()
    }

    /** PVG -> HAK's M fare (ML1401), whose route has the data file's two 满减 (80 and 30 off), for [names]: the activity
     *  section's 满减 tab opened, both listed; gives the form and its total before any activity. */
    internal fun openTwoDiscountsForm(vararg names: String): Pair<TicketBookPocessActivity, Int> {
        val (screen, fare) = openForm(1, "PVG" to "浦东国际机场", "HAK" to "海口")
        names.forEach { choose(screen, it) }
        screen.findViewById<com.google.android.material.tabs.TabLayout>(R.id.activity_tabs).getTabAt(1)!!.select()
        assertTrue(AppTestServers.awaitUntil { activityNames(screen, 1) == listOf("浦东至海口立减80元", "浦东至海口立减30元", "不参加") })
        return screen to names.size * (fare + adultTaxes())
    }
}
