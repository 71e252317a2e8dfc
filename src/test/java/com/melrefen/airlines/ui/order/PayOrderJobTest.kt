package com.melrefen.airlines.ui.order

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.melrefen.airlines.api.eye.model.book.BookContact
import com.melrefen.airlines.api.eye.model.book.BookFlightRequest
import com.melrefen.airlines.api.eye.model.book.BookPassenger
import com.melrefen.airlines.api.eye.model.order.AccountInfo
import com.melrefen.airlines.api.eye.model.order.FlightSegmentGroup
import com.melrefen.airlines.api.eye.model.order.WalletResponse
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.ui.order.pay.PaymentType
import com.melrefen.airlines.di.AppComponent
import dagger.hilt.android.EntryPointAccessors
import com.melrefen.airlines.model.order.OrderInfo
import com.melrefen.airlines.ui.login.LoginActivity
import com.melrefen.airlines.ui.main.SplashActivity
import com.google.gson.JsonParser
import com.zalnolia.hnairlib.wrap.GsonWrap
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
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** An order the app books on the backend stand-in -> the pay page the booking form opens for it shows the order
 *  (traveller, the stand-in's total, the pay deadline). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class PayOrderJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()

        /** Signs the stand-in's user ([mobile]) in through the app's login screen (the app RSA-encrypts the pin with the
         *  key the setting names: the stand-in's). */
        fun logIn(mobile: String = "13800000001") {
            Robolectric.buildActivity(SplashActivity::class.java).setup()
            AppTestServers.idle(Duration.ofSeconds(1))
            AppTestServers.awaitStarted()     // the start's next screen (its privacy page), so that no later wait takes it for its own
            System.setProperty("melrefen.backend.rsaPublicKey", JsonParser.parseString(AppTestServers.dataCopy
                .readText()).asJsonObject.getAsJsonObject("app").get("rsaPublicKey").asString)
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            AppTestServers.idle()
            login.findViewById<EditText>(R.id.et_username).setText(mobile)
            login.findViewById<EditText>(R.id.et_password).setText("pass1234")
            login.findViewById<View>(R.id.view_normal).findViewById<CheckBox>(R.id.cb_privacy).isChecked = true
            login.findViewById<View>(R.id.btn_login).performClick()
            val ok = AppTestServers.awaitUntil { AppComponent.userManager().isLogin() }
            System.clearProperty("melrefen.backend.rsaPublicKey")
            assertTrue("login: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), ok)
        }

        /** What the booking form's jumpToPay hands the pay page: the intent it starts for [orderNo] (an order of [source]). */
        fun payIntent(orderNo: String, source: ApiSource = ApiSource.EYE): android.content.Intent {
            val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
            PayOrderManager.startPayOrderActivity(host, "bookIndex", OrderInfo.create(true, orderNo).apply { setApiSource(source) })
            return shadowOf(host).nextStartedActivity
        }

        /** Books one adult on ML1101 in a week, Y class (at a TC price: a TC order), through the app's EYE API client;
         *  returns the order number. [flight] is another flight and class; [more] adds an adult (陈静) or a child (王小红). */
        fun bookOrder(priceSource: String? = null, idNo: String = "110101199001010011", flight: String = "ML1101.Y",
                      more: List<String> = emptyList(), days: Long = 7): String = AppTestServers.runOffMain {
            val day = LocalDate.now().plusDays(days).format(DateTimeFormatter.BASIC_ISO_DATE)
            val pax = BookPassenger(id = "P1", self = true, favor = true, valid = true, idNoType = "NI", idNo = idNo,
                lastNameCn = "王", firstNameCn = "小明", showName = "王小明", gender = "M", dateOfBirth = "1990-01-01", type = "ADT",
                mobile = "13800000001", areaCode = "86", selected = true, age = 36)
            val others = more.map { type -> if (type == "CHD") pax.copy(id = "P3", self = false, idNo = "110101201805050027",
                lastNameCn = "王", firstNameCn = "小红", showName = "王小红", gender = "F", dateOfBirth = "2018-05-05", type = "CHD", age = 8)
                else pax.copy(id = "P2", self = false, idNo = "110101199202020022", lastNameCn = "陈", firstNameCn = "静", showName = "陈静",
                    gender = "F", dateOfBirth = "1992-02-02", age = 34) }
            // The running app's service (AppInjector keeps the first app of the test JVM, and its signed-in user).
            EntryPointAccessors.fromApplication(AppTestServers.app, AppComponent::class.java).eyeApiService().bookFlight(BookFlightRequest(
                listOf(flight.replace(".", ".$day.")), BookContact(id = "C1", name = "王小明", areaCode = "86", mobile = "13800000001"),
                listOf(pax) + others, priceSource = priceSource)).body()!!.data!!.orderNo
        }
    }

    @Test
    fun bookedOrderOpensPayPage() {
        logIn()
        val orderNo = bookOrder()
        val intent = payIntent(orderNo)
        assertEquals(PayOrderActivity::class.java.name, intent.component?.className)
        val pay = Robolectric.buildActivity(PayOrderActivity::class.java, intent).setup().get()
        val total = pay.findViewById<TextView>(R.id.totalAmountView)
        assertTrue("order detail shown", AppTestServers.awaitUntil { total.text.isNotEmpty() })
        assertEquals("2280", total.text.toString())            // Y adult fare 2200 + taxes 50 + 30, as the stand-in sums them
        assertEquals("王小明", pay.findViewById<TextView>(R.id.tv_name_value).text.toString())
        assertTrue(pay.findViewById<TextView>(R.id.tv_pay_time_count).text.matches(Regex("\\d\\d:\\d\\d")))
        // The pay types the stand-in's "paytypes" list offers this cash order: not the wallet (the user has no wallet
        // account) nor the mileage orders' type.
        val page = pay.supportFragmentManager.fragments.filterIsInstance<PayOrderFragment>().first()
        assertTrue("pay types", AppTestServers.awaitUntil { page.payTypeItems.isNotEmpty() })
        assertEquals(listOf("支付宝", "微信支付"), page.payTypeItems.map { (it as com.melrefen.airlines.api.model.pay.PayTypeItem).name })
    }

    /** Signed in, a booked order's pay page with its pay types listed: the order number, the page and its fragment. */
    internal fun openPayPage(mobile: String = "13800000001", flight: String = "ML1101.Y"): Triple<String, PayOrderActivity, PayOrderFragment> {
        logIn(mobile)
        val orderNo = bookOrder(flight = flight)
        val pay = Robolectric.buildActivity(PayOrderActivity::class.java, payIntent(orderNo)).setup().get()
        val page = pay.supportFragmentManager.fragments.filterIsInstance<PayOrderFragment>().first()
        assertTrue("pay types", AppTestServers.awaitUntil { page.payTypeItems.isNotEmpty() })
        return Triple(orderNo, pay, page)
    }

    /** An order on a flight without a meal (ML1303, its meal removed from the stand-in's data meanwhile) opens its pay page
     *  with its pay types. */
    @Test
    fun mealLessFlightsOrderOpensPayPage() {
        fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)
        @Suppress("UNCHECKED_CAST") val flights = field(field(field(AppTestServers, "backend"), "store"), "flights") as List<com.google.gson.JsonObject>
        val flight = flights.single { it["flightNo"].asString == "ML1303" }
        val meal = flight.remove("meal")
        try {
            openPayPage(flight = "ML1303.Y")
        } finally {
            flight.add("meal", meal)
        }
    }

    /** Opened straight from its order, the pay page shows the order flight's tag of the CMS "HQPromotion" list (ML1103's). */
    @Test
    fun payPageShowsTheFlightsTag() {
        val tags = openPayPage(flight = "ML1103.Y").third.flightTagsLess
        assertTrue("tag", AppTestServers.awaitUntil { tags.isShown && (tags.getChildAt(0) as? TextView)?.text?.toString() == "直飞特惠" })
    }

    /** Each pay type goes its own way: 微信支付 first checks for the WeChat app (not installed here: its notice),
     *  支付宝 goes on without that check, and the stand-in's answer without pay data is reported; the order stays unpaid. */
    internal fun payWith(pay: PayOrderActivity, page: PayOrderFragment, name: String) {
        val list = pay.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.payTypeRecyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1600)
        val row = page.payTypeItems.indexOfFirst { (it as com.melrefen.airlines.api.model.pay.PayTypeItem).name == name }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        AppTestServers.idle(Duration.ofSeconds(2)); Thread.sleep(1100)       // past the pay button's repeat-click window
        pay.findViewById<View>(R.id.bookBtn).performClick()
        AppTestServers.idle()
    }

    @Test
    fun alipayAndWechatGoTheirOwnWays() {
        val (_, pay, page) = openPayPage()
        fun payWith(name: String) = payWith(pay, page, name)
        val wechatMissing = pay.getString(R.string.ticket_book__pay_order__not_install_weixin_text)
        payWith("微信支付")
        assertEquals(wechatMissing, org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        org.robolectric.shadows.ShadowToast.reset()
        payWith("支付宝")
        assertEquals("Empty pay data", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.none { it.getStringExtra("KEY_H5_URL") == "/order/paymentCompleted" })
    }

    /** Paying from the wallet: the stand-in finds no wallet account of the user for the order, so the page says the
     *  wallet is not available and opens no wallet page. */
    @Test
    fun walletWithoutAccountIsRefused() {
        val (orderNo, pay, page) = openPayPage()
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()     // the starts so far
        page.payOrderViewModel.requestAvailableAccounts(orderNo)          // what the wallet pay type's goToWalletPay asks
        val refusal = pay.getString(R.string.ticket_book__pay_order_wallet_not_available)
        assertTrue(AppTestServers.awaitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == refusal })
        assertEquals(null, shadowOf(AppTestServers.app).nextStartedActivity)
    }

    /** An order whose flight serves a meal (ML1101): the stand-in finds its meal bookable for points, the page shows the
     *  meal-to-points entry and the entry opens that page for the order. */
    @Test
    fun mealToPointsEntryOpensItsPage() {
        val (orderNo, pay, _) = openPayPage()
        val entry = { pay.findViewById<android.view.ViewGroup>(R.id.ll_order_addition).findViewWithTag<View>("餐食兑换积分") }
        assertTrue("meal-to-points entry", AppTestServers.awaitUntil { entry() != null })
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        entry()!!.performClick()
        val page = AppTestServers.awaitStarted()
        assertTrue(page?.getStringExtra("KEY_H5_URL").toString(), page?.getStringExtra("KEY_H5_URL")?.startsWith("/mealpoints/mealToPoint/$orderNo?") == true)
    }

    /** A fare with rights (ML1301 M: its baggage allowance): the pay page's trip card offers 更多权益, which opens them,
     *  and its 行程详情 has the flight's meal (L). */
    @Test
    fun tripCardOffersTheFaresRightsAndMeal() {
        val (_, pay, _) = openPayPage(flight = "ML1301.M")
        val trips = pay.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.tripRecyclerView)
        assertTrue("trip item", AppTestServers.awaitUntil { (trips.adapter?.itemCount ?: 0) > 0 })
        pay.findViewById<View>(R.id.ll_expend).performClick()
        trips.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        trips.layout(0, 0, 720, 1600)
        fun views(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        val card = views(trips).filterIsInstance<com.melrefen.airlines.ui.flight.bookmile.BookFlightCardView>().first()
        assertEquals(View.VISIBLE to "更多权益", card.rightView.visibility to card.rightView.text.toString())
        fun texts(v: View): List<String> = (v as? TextView)?.let { listOf(it.text.toString()) }
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
        card.rightView.performClick()
        AppTestServers.idle()
        assertTrue("rights", "成人免费托运20公斤" in texts(shadowOf(AppTestServers.app).latestPopupWindow.contentView))
        card.baggageTipView.performClick()
        AppTestServers.idle()
        val detail = shadowOf(AppTestServers.app).latestPopupWindow.contentView
        views(detail).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().forEach { it.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 720, 1600) }
        val meals = views(detail).filter { it.id == R.id.servicesView }.map { (it as TextView).text.toString() }
        assertTrue("$meals", meals.any { it.startsWith("L") })
    }

    /** ML1301 (09:00 -> 11:40) booked for two adults: the pay page's 行程详情 heads its trip with the date and the
     *  flight's total time, 总2h40m. */
    @Test
    fun tripDetailHeaderShowsTheTotalTime() {
        logIn()
        val pay = Robolectric.buildActivity(PayOrderActivity::class.java, payIntent(bookOrder(flight = "ML1301.Y", more = listOf("ADT")))).setup().get()
        val trips = pay.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.tripRecyclerView)
        assertTrue("trip item", AppTestServers.awaitUntil { (trips.adapter?.itemCount ?: 0) > 0 })
        pay.findViewById<View>(R.id.ll_expend).performClick()
        fun views(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        fun laid(v: View) = v.apply { measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY)); layout(0, 0, 720, 1600) }
        views(laid(trips)).filterIsInstance<com.melrefen.airlines.ui.flight.bookmile.BookFlightCardView>().first().baggageTipView.performClick()
        AppTestServers.idle()
        val detail = shadowOf(AppTestServers.app).latestPopupWindow.contentView
        views(detail).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().forEach { laid(it) }
        val headers = views(detail).filter { it.id == R.id.tv_info && it.visibility == View.VISIBLE }.map { (it as TextView).text.toString() }
        assertTrue("$headers", headers.isNotEmpty() && headers.all { it.endsWith("总2h40m") })
    }

    /** The "data" of the last request the stand-in received on [path]. */
    private fun received(path: String) = (AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }
        .get(AppTestServers) as backend.BackendServer).lastData(path)

    /** Paying from the wallet asks the stand-in for the order with the accounts the wallet's balance answer named. */
    @Test
    fun walletPaymentAsksWithTheWalletsAccounts() {
        val (orderNo, _, page) = openPayPage()
        page.payOrderViewModel.setWalletResponse(WalletResponse(listOf(AccountInfo("HNA_CASH", null, 100.0, null, null, null, null))))
        page.payOrderViewModel.processPayment(PaymentType.WALLET, null)
        val path = "/lobsterpay/user/hnaWallet/queryAvailableAccounts"
        assertTrue(AppTestServers.awaitUntil { received(path)?.get("accountTypeCodes")?.toString() == "[\"HNA_CASH\"]" })
        assertEquals(orderNo, received(path)!!.get("orderNo").asString)
    }

    /** A TC order (booked at a TC price) is paid through the OTA request: WeChat's app pay, the order's total, TC cash. */
    @Test
    fun tcOrderPaysThroughOtaRequest() {
        logIn()
        val orderNo = bookOrder("TC")
        val pay = Robolectric.buildActivity(PayOrderActivity::class.java, payIntent(orderNo)).setup().get()
        val model = pay.supportFragmentManager.fragments.filterIsInstance<PayOrderFragment>().first().payOrderViewModel
        assertTrue(AppTestServers.awaitUntil { model.orderInfoFlow.value?.orderChannel == "TC" })
        model.processPayment(PaymentType.WECHAT, null)
        assertTrue(AppTestServers.awaitUntil { received("/lobsterpay/user/pay/apply") != null })
        assertEquals("""{"orderNo":"$orderNo","payType":"wechatApp","payAmount":{"totalAmount":2280},"orderType":"APP_TC_XIANJIN","orderChannel":"TC"}""",
            received("/lobsterpay/user/pay/apply").toString())
    }

    /** The arrow beside the total opens the price detail: the order's cost lines, its tickets (fare and taxes) first. */
    @Test
    fun priceDetailListsTheOrdersCostLines() {
        val (_, pay, _) = openPayPage()
        pay.findViewById<View>(R.id.expandView).performClick()
        AppTestServers.idle(Duration.ofSeconds(1))
        val detail = pay.findViewById<com.melrefen.airlines.ui.flight.book.cost.BookCostPriceView>(R.id.bookCostPriceView)
        assertTrue("detail shown", detail.expand)
        val lines = (detail.javaClass.getDeclaredField("adapter").apply { isAccessible = true }.get(detail) as com.drakeet.multitype.MultiTypeAdapter).items
        val tickets = lines.filterIsInstance<com.melrefen.airlines.ui.flight.book.cost.BookPriceSet>().first()
        assertEquals("$lines", listOf("机票"), tickets.priceList.map { it.title })
        val rows = tickets.priceList.single().priceList.associate { it.priceName to it.priceAdult?.toBigDecimal()?.toInt() }
        assertEquals("$rows", listOf(2200, 50), listOf(rows["机票价格"], rows["机场建设费"]))     // the Y adult fare, the airport tax
    }

    /** The detail of [orderNo]'s pay page: the page, the ticket rows (name to adult and child columns), the 金额总计 line. */
    private fun ticketSheet(orderNo: String): Triple<PayOrderActivity, Map<String?, List<String?>>, String> {
        val pay = Robolectric.buildActivity(PayOrderActivity::class.java, payIntent(orderNo)).setup().get()
        assertTrue("total", AppTestServers.awaitUntil { pay.findViewById<TextView>(R.id.totalAmountView).text.isNotEmpty() })
        val detail = pay.findViewById<com.melrefen.airlines.ui.flight.book.cost.BookCostPriceView>(R.id.bookCostPriceView)
        val lines = { (detail.javaClass.getDeclaredField("adapter").apply { isAccessible = true }.get(detail) as com.drakeet.multitype.MultiTypeAdapter).items }
        // the arrow again until the detail opens (a tap within a second of the last one taken is ignored)
        val shown = AppTestServers.awaitUntil { if (!detail.expand) pay.findViewById<View>(R.id.expandView).performClick()
            lines().any { it is com.melrefen.airlines.ui.flight.book.cost.BookPriceSet } }
        assertTrue("detail ${detail.expand} ${lines()}", shown)
        val rows = lines().filterIsInstance<com.melrefen.airlines.ui.flight.book.cost.BookPriceSet>().first().priceList.single().priceList
        val sum = lines().filterIsInstance<com.melrefen.airlines.ui.flight.book.cost.BookItem>().single { it.title == "金额总计" }.totalPrice
        return Triple(pay, rows.associate { it.priceName to listOf(it.adultShowText, it.childShowText) }, sum)
    }

    /** The pay page's price detail lists each tax the order charges and sums to its total: two adults' 燃油附加费 30 x2
     *  (¥1880); an order with a child (whose fare has no airport fee) shows its total 2320, trip and passengers, and
     *  the child's column. */
    @Test
    fun priceDetailListsEachTaxAndAChildsColumn() {
        logIn()
        val twoAdults = bookOrder(flight = "ML1402.M", more = listOf("ADT"))
        val (adults, rows, sum) = ticketSheet(twoAdults)
        assertEquals("1880", adults.findViewById<TextView>(R.id.totalAmountView).text.toString())
        assertEquals("$rows", listOf("30 x2", "/"), rows["燃油附加费"])
        assertEquals("1880", sum.toBigDecimal().stripTrailingZeros().toPlainString())
        // cancelled, it gives its seats back (the class has 4)
        AppTestServers.runOffMain { EntryPointAccessors.fromApplication(AppTestServers.app, AppComponent::class.java).eyeApiService()
            .cancelOrder(com.melrefen.airlines.api.eye.model.order.OrderRequest(twoAdults, null)) }
        val (family, familyRows, familySum) = ticketSheet(bookOrder(flight = "ML1402.M", more = listOf("ADT", "CHD")))
        assertEquals("2320", family.findViewById<TextView>(R.id.totalAmountView).text.toString())
        assertTrue("trip", (family.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.tripRecyclerView).adapter?.itemCount ?: 0) > 0)
        fun texts(v: View): List<String> = (v as? TextView)?.let { listOf(it.text.toString()) }
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
        val names = texts(family.findViewById(R.id.ly_passengers))
        assertTrue("$names", names.containsAll(listOf("王小明", "陈静", "王小红[儿童]")))
        assertEquals("$familyRows", listOf(listOf("860 x2", "430 x1"), listOf("50 x2", "/"), listOf("30 x2", "10 x1")),
            listOf("机票价格", "机场建设费", "燃油附加费").map { familyRows[it] })
        assertEquals("2320", familySum.toBigDecimal().stripTrailingZeros().toPlainString())
    }

    /** Two adults' pay page, left and returned to (pause, resume): the order reloaded on resume lists each passenger
     *  once, not its passenger rows appended again. */
    @Test
    fun returningToPayPageListsEachPassengerOnce() {
        logIn()
        val pay = Robolectric.buildActivity(PayOrderActivity::class.java, payIntent(bookOrder(flight = "ML1102.Y", more = listOf("ADT")))).setup()
        val page = pay.get().supportFragmentManager.fragments.filterIsInstance<PayOrderFragment>().first()
        fun texts(v: View): List<String> = (v as? TextView)?.let { listOf(it.text.toString()) }
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
        val names = { texts(pay.get().findViewById(R.id.ly_passengers)) }
        assertTrue("passengers", AppTestServers.awaitUntil { "陈静" in names() })
        val shown = page.orderInfo
        pay.pause().resume()          // the user leaves the page and comes back: resume loads the order detail again
        assertTrue("reloaded", AppTestServers.awaitUntil { page.orderInfo !== shown })
        assertEquals("${names()}", listOf(1, 1), listOf("王小明", "陈静").map { name -> names().count { it == name } })
    }

    /** The contact's help icon on the pay page opens its help without a header: the CMS booking_contact_tips text shows. */
    @Test
    fun contactHelpShowsItsText() {
        val (_, pay, page) = openPayPage(flight = "ML1402.Y")     // (ML1101's Y seats go to the other tests)
        // the "tips2" CMS, as the flight detail the user came through fetched it
        AppTestServers.runOffMain { EntryPointAccessors.fromApplication(AppTestServers.app, AppComponent::class.java).cmsManager().fetchConfig("tips2").collect {} }
        val icon = pay.findViewById<View>(R.id.phoneHelpIcon)
        assertTrue("help icon", AppTestServers.awaitUntil { icon.visibility == View.VISIBLE })
        icon.performClick()
        val content = page.contactHelpPopup!!.contentView.findViewById<TextView>(R.id.content_tv)
        assertEquals("请填写乘机人本人常用的手机号", content.text.toString().trim())
        assertTrue("content shown", content.isShown)
        assertEquals(View.GONE, page.contactHelpPopup!!.contentView.findViewById<View>(R.id.title_tv).visibility)
    }

    /** A member (12800 points) uses points on a cash order's pay page: the stand-in offers what the points cover
     *  (10 points a yuan: 1280 of the 2280), the switch takes it off the total, and paying with the points password
     *  and an SMS code exchanges them at the stand-in: the member's points spent, the order's total lowered. */
    @Test
    fun memberUsesPointsForCash() {
        logIn()
        val orderNo = bookOrder()
        val pay = Robolectric.buildActivity(PayOrderActivity::class.java, payIntent(orderNo, ApiSource.OJ)).setup().get()
        val page = pay.supportFragmentManager.fragments.filterIsInstance<PayOrderFragment>().first()
        val switch = { pay.findViewById<android.widget.Switch>(R.id.switchView) }
        assertTrue("points offered", AppTestServers.awaitUntil { switch()?.isShown == true && page.payTypeItems.isNotEmpty() })
        assertEquals("用12800金鹏会员积分抵扣¥1280", pay.findViewById<TextView>(R.id.start).text.toString())
        val total = pay.findViewById<TextView>(R.id.totalAmountView)
        assertEquals("2280", total.text.toString())
        switch()!!.isChecked = true
        AppTestServers.idle()
        assertEquals("1000", total.text.toString())
        pay.findViewById<EditText>(R.id.et_password_confirm).setText("pass1234")
        assertEquals("获取验证码", pay.findViewById<TextView>(R.id.bt_verify_code_btn).text.toString())
        pay.findViewById<View>(R.id.bt_verify_code_btn).performClick()
        val outbox = java.net.URL(System.getProperty("melrefen.backend.url") + "/sms/outbox?mobile=13800000001")
        var code: String? = null
        assertTrue(AppTestServers.awaitUntil { code = runCatching { JsonParser.parseString(outbox.readText()).asString }.getOrNull(); code != null })
        pay.findViewById<EditText>(R.id.et_verify_code_confirm).setText(code)
        // The points password goes RSA-encrypted with the stand-in's key.
        System.setProperty("melrefen.backend.rsaPublicKey", JsonParser.parseString(AppTestServers.dataCopy.readText()).asJsonObject.getAsJsonObject("app").get("rsaPublicKey").asString)
        try {
            payWith(pay, page, "支付宝")
            assertTrue(AppTestServers.awaitUntil { received("/mapp/webservice/v1/user/payment/cashMilePay") != null })
        } finally { System.clearProperty("melrefen.backend.rsaPublicKey") }
        assertEquals(listOf(orderNo, "12800", "1280"), received("/mapp/webservice/v1/user/payment/cashMilePay")!!.let { d -> listOf("ordOrderNo", "points", "amount").map { d[it].asString } })
        // The exchange went through: the member's points are spent, and the page's order, loaded again, costs 1000.
        assertTrue("exchanged: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), AppTestServers.awaitUntil { AppTestServers.member("2800000001")!!["accountBalance"].asString == "0" })
        assertTrue("${page.orderInfo.totalAmount}", AppTestServers.awaitUntil { page.orderInfo.totalAmount.toBigDecimalOrNull()?.toInt() == 1000 })
        assertEquals("1000", total.text.toString())
    }

    /** An order the stand-in has marked paid (the test's own call) is not offered for payment again: the page moves on. */
    @Test
    fun paidOrderOpensAsPaid() {
        logIn()
        val orderNo = bookOrder()
        val backend = AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppTestServers) as backend.BackendServer
        assertTrue(backend.markPaid(orderNo))
        Robolectric.buildActivity(PayOrderActivity::class.java, payIntent(orderNo)).setup()
        val next = AppTestServers.awaitStarted(5_000)
        assertEquals("/order/paymentCompleted", next?.getStringExtra("KEY_H5_URL"))     // the completion page, for this order
        assertTrue(next!!.getStringExtra("KEY_URL_PARAMS_STR")!!.contains("\"orderNo\":\"$orderNo\""))
    }

    /** An air-eye order's segment group keeps the server's text of why it cannot be changed. */
    @Test
    fun segmentGroupKeepsItsChangeUnableReason() {
        val group = GsonWrap.fromJson("""{"flightSegments":[],"changeable":false,"changeUnableReason":"已值机，不可改期"}""",
            FlightSegmentGroup::class.java)
        assertEquals("已值机，不可改期", group.changeUnableReason)
    }
}
