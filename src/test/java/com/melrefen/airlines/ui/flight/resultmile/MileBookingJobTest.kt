package com.melrefen.airlines.ui.flight.resultmile

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.melrefen.airlines.ui.flight.detailmile.FlightDetailViewModel
import com.melrefen.airlines.api.FlightApiService
import com.melrefen.airlines.api.model.book.JifenBookTicketRequest
import com.melrefen.airlines.api.model.contact.Contact
import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.model.order.OrderInfo
import com.melrefen.airlines.ui.flight.bookmile.BookFlightCardView
import com.melrefen.airlines.ui.order.PayOrderActivity
import com.melrefen.airlines.ui.order.PayOrderManager
import org.robolectric.shadows.ShadowDialog
import com.melrefen.airlines.ui.flight.detailmile.PricePointFragment
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.ui.airport.AirportListActivity
import com.melrefen.airlines.ui.flight.book.BookFormJobTest
import com.melrefen.airlines.ui.flight.detailmile.FlightDetailActivity
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.main.MainActivity
import com.melrefen.airlines.ui.order.PayOrderJobTest
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import com.melrefen.airlines.ui.flight.result.HomeSearchToResultTest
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
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import kotlinx.coroutines.launch

/** Job 11: a points search on the home tab -> the points flight list from the stand-in -> a flight's points detail
 *  with its cabins and prices in points -> a price added to the cart -> the points booking form, which opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MileBookingJobTest {
    companion object {
        /** Two tests book a 9900-point order, which the stand-in takes from the member's points: 30000 covers both. */
        @BeforeClass @JvmStatic fun start() {
            AppTestServers.dataEdit = { it.getAsJsonArray("users")[0].asJsonObject.addProperty("accountBalance", "30000") }
            AppTestServers.start()
        }
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()


    /** The home tab, signed in, its 积分 switch on, [from] -> [to] searched: the points list, its flights listed. */
    fun openMileList(from: String = "首都国际机场", to: String = "海口", atHome: (MainActivity) -> Unit = {}): FlightExchangeListActivity {
        PayOrderJobTest.logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestServers.idle(Duration.ofSeconds(1))
        // The cash/points switch is laid out at zero size on the home card, so it is clicked through its click
        // action, as accessibility would.
        ComposeTaps.frame(main)
        fun roots(v: View): List<View> = when (v) { is RootForTest -> listOf(v); is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }; else -> emptyList() }
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        roots(main.window.decorView).flatMap { nodes((it as RootForTest).semanticsOwner.unmergedRootSemanticsNode) }
            .first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "积分" } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        AppTestServers.idle()
        HomeSearchToResultTest.pickAirport(main, "出发城市", from)
        HomeSearchToResultTest.pickAirport(main, "到达城市", to)
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit    // the pickers' starts, already handled
        atHome(main)
        ComposeTaps.tap(main, "查询机票")
        val listIntent = AppTestServers.awaitStarted()!!
        assertEquals(FlightExchangeListActivity::class.java.name, listIntent.component?.className)
        val list = Robolectric.buildActivity(FlightExchangeListActivity::class.java, listIntent).setup().get()
        assertTrue("flights listed", AppTestServers.awaitUntil { (list.findViewById<RecyclerView>(R.id.flightListRecyclerView).adapter?.itemCount ?: 0) > 0 })
        return list
    }

    /** ML1301's points detail (SHA -> CAN): the M fare, whose cabin has rights in the data file, shows its baggage entry
     *  and its meal summary (the meal right's text), the Y fare neither. */
    @Test
    fun pointsDetailShowsTheFaresBaggageAndMeal() {
        val list = openMileList("虹桥国际机场", "广州")
        val rows = list.findViewById<RecyclerView>(R.id.flightListRecyclerView).also { fill(it) }
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { r -> views(r).any { it is TextView && "ML1301" in it.text } }.performClick()
        val detail = Robolectric.buildActivity(FlightDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val page = detail.supportFragmentManager.fragments.filterIsInstance<PricePointFragment>().first()
        assertTrue("price rows", AppTestServers.awaitUntil { page.adapter.itemCount > 1 })
        fill(page.holder.recyclerView)
        val fares = (0 until page.holder.recyclerView.childCount).map { page.holder.recyclerView.getChildAt(it) }.map { row ->
            row.findViewById<View>(R.id.luggageInfoView).visibility to row.findViewById<TextView>(R.id.benefitSummaryView).let { if (it.visibility == View.VISIBLE) it.text.toString() else null } }
        assertEquals(listOf(View.GONE to null, View.VISIBLE to "含正餐一份 >"), fares)   // economy Y, then M
    }

    /** The whole walk below, from the home tab to the points booking form it opens, paid from [account] (the member
     *  has a family account: "P" personal, "F" family); returns the form. [row]: the listed flight taken (ML1101, then
     *  ML1103); [atHome] sets the party on the filled search form, [cabins] are the cabin tabs' prices for it and [cart] the cart's; [atCart] sees the detail once
     *  its cart holds the price; [atBook] runs on it right after its book button's tap. */
    fun openMileForm(account: String = "P", row: Int = 0, atHome: (MainActivity) -> Unit = {}, cabins: List<String> = listOf("56000+", "9900+"), cart: String = "9900积分",
                     atCart: (FlightDetailActivity) -> Unit = {}, atBook: (FlightDetailActivity) -> Unit = {}): com.melrefen.airlines.ui.flight.bookmile.TicketBookPocessActivity {
        val list = openMileList(atHome = atHome)
        val rows = list.findViewById<RecyclerView>(R.id.flightListRecyclerView)
        // the route title its base fills from the search
        assertEquals(listOf("北京", "海口", "选择去程"), listOf(R.id.tv_place_from, R.id.tv_place_to, R.id.tv_middle_title).map { list.findViewById<TextView>(it).text.toString() })
        fill(rows)
        rows.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val detailIntent = shadowOf(list).nextStartedActivity
        assertEquals(FlightDetailActivity::class.java.name, detailIntent.component?.className)
        val detail = Robolectric.buildActivity(FlightDetailActivity::class.java, detailIntent).setup().get()
        AppTestServers.idle(Duration.ofSeconds(1))
        assertTrue(listOf("ML1101", "ML1103")[row] in ComposeTaps.texts(detail).joinToString())
        // Cabin tabs priced in points by the stand-in (fare x app.milesPerYuan): business C 5600, economy M 990.
        val pages = ViewModelProvider(detail)[FlightDetailViewModel::class.java].detailState.value.cabinTab.pages
        assertEquals(cabins, pages.map { (it as com.melrefen.airlines.ui.flight.detail.FlightPage).price })
        val page = detail.supportFragmentManager.fragments.filterIsInstance<PricePointFragment>().first()
        assertTrue("price rows", AppTestServers.awaitUntil { page.adapter.itemCount > 0 })
        fill(page.holder.recyclerView)
        val points = (0 until page.holder.recyclerView.childCount).mapNotNull {
            page.holder.recyclerView.getChildAt(it).findViewById<TextView>(R.id.ticketPriceView)?.text?.toString() }
        assertEquals(listOf("22000", "9900"), points)                            // economy Y 2200 and M 990
        // Add-to-cart on the economy M row (the user holds 30000 points): the member checks pass on the stand-in's
        // full user info and the cart holds that price; its book button runs the family-account, real-name, price,
        // balance and book checks on the stand-in and opens the points booking form.
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        page.holder.recyclerView.getChildAt(1).findViewById<View>(R.id.addCartBtn).performClick()
        assertTrue("cart", AppTestServers.awaitUntil { cart in ComposeTaps.texts(detail) })
        atCart(detail)
        detail.findViewById<View>(R.id.bookBtn).performClick()
        atBook(detail)
        // the stand-in's household info offers the family account: the member picks [account] in the account popup
        assertTrue("accounts", AppTestServers.awaitUntil { shadowOf(AppTestServers.app).latestPopupWindow is ChooseAccountPopup })
        val accounts = views(shadowOf(AppTestServers.app).latestPopupWindow.contentView).filterIsInstance<RecyclerView>().first()
        fill(accounts)
        accounts.getChildAt(if (account == "F") 1 else 0).performClick()
        if (account == "F") {   // the family exchange notice confirmed: the stand-in's family balance covers the points
            assertTrue(AppTestServers.awaitUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog() is AppDialog })
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.rightButton).performClick()
        }
        val form = AppTestServers.awaitStarted()
        assertEquals(com.melrefen.airlines.ui.flight.bookmile.TicketBookPocessActivity::class.java.name, form?.component?.className)
        // the form opens, its contact filled from the stand-in's user
        val book = Robolectric.buildActivity(com.melrefen.airlines.ui.flight.bookmile.TicketBookPocessActivity::class.java, form).setup().get()
        assertTrue("mile form", AppTestServers.awaitUntil { "王小明" in ComposeTaps.texts(book) })
        return book
    }

    fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** A layout pass at a phone's size for a list whose placeholder parent leaves it unmeasured. */
    fun fill(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 720, 1200)
    }
    }

    /** The walk to the points booking form; its trip detail pop-up gives the itinerary's and its flight's duration (ML1101,
     *  08:00-12:00), and the form's 退改签 sheet shows the fare's refund and change rules (the data file's ECO_SAVER) from the stand-in. */
    @Test
    fun pointsSearchListsFlightsAndOpensTheirPointPrices() {
        val book = openMileForm()
        views(book.window.decorView).filterIsInstance<com.melrefen.airlines.ui.flight.bookmile.FlightInfoActionLayout>().first().detail.performClick()
        val popup = shadowOf(AppTestServers.app).latestPopupWindow.contentView
        AppTestServers.idle(); views(popup).filterIsInstance<RecyclerView>().forEach { fill(it) }
        val texts = views(popup).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.any { it.trim().endsWith("总4h0m") } && "4h0m" in texts)
        views(book.window.decorView).filterIsInstance<com.melrefen.airlines.ui.flight.bookmile.FlightInfoActionLayout>().first().change.performClick()
        AppTestServers.idle()
        val sheet = book.supportFragmentManager.findFragmentByTag("RefundChangeFragment")!!
        assertTrue("points rules", AppTestServers.awaitUntil { sheet.view?.let { BookFormJobTest().has(it, "ADT") } == true })
    }

    /** The points detail's full query asked again while the last one still waits for the stand-in (its retry tapped
     *  twice): the replaced query writes no end of its own; the screen goes from loading to the newer query's end. */
    @Test
    fun fullQueryAskedAgainEndsOnlyWithTheNewerQuery() {
        val list = openMileList()
        val rows = list.findViewById<RecyclerView>(R.id.flightListRecyclerView).also { fill(it) }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = Robolectric.buildActivity(FlightDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        AppTestServers.idle(Duration.ofSeconds(1))
        val vm = ViewModelProvider(detail)[FlightDetailViewModel::class.java]
        val seen = mutableListOf<FlightDetailViewModel.FullQueryState>()
        detail.lifecycleScope.launch { vm.fullQueryStateView.collect { seen += it } }
        vm.forceLoadFullFlight()
        vm.forceLoadFullFlight()
        assertTrue("query ends", AppTestServers.awaitUntil { !vm.fullQueryStateView.value.isLoading })
        val idle = FlightDetailViewModel.FullQueryState()
        assertEquals(listOf(idle, idle.copy(isLoading = true), vm.fullQueryStateView.value), seen)
    }

    /** The search form's passenger popup, its notes from the points party rules: two adults and a child searched, the
     *  business cabin (2 seats) is sold out for them, the cart holds their price (9900 x 2 + the child's 5000) and the
     *  points booking form opens for that party. */
    @Test
    fun partyOfTwoAdultsAndAChildReachesTheForm() {
        val book = openMileForm(cabins = listOf("[售罄]", "9900+"), cart = "24800积分", atHome = { main ->
            ComposeTaps.tap(main, "1成人")
            val popup = shadowOf(AppTestServers.app).latestPopupWindow.contentView
            assertEquals("每单最多预订5人，每位成人最多携带2名儿童", popup.findViewById<TextView>(R.id.pass_first_note).text.toString())
            assertEquals("确定", popup.findViewById<TextView>(R.id.bt_confirm_passenger_num).text.toString())
            listOf(R.id.iv_adultAddBtn, R.id.iv_childAddBtn, R.id.bt_confirm_passenger_num).forEach { popup.findViewById<View>(it).performClick() }
            assertTrue("party", ComposeTaps.texts(main).containsAll(listOf("2成人", "1儿童")))
        })
        val info = com.google.gson.JsonParser.parseString(book.intent.getStringExtra(com.melrefen.airlines.ui.flight.bookmile.TicketBookPocessActivity.PROCESS_INFO)).asJsonObject
        assertEquals(2 to 1, info["adultNum"].asInt to info["childNum"].asInt)
    }

    /** The member's level from the stand-in's member answer (the first member's 金卡, GOLDEN): the form's small shop shows
     *  the CMS BookPromotions record of that level, not the standard card's. */
    @Test
    fun smallShopShowsTheMembersLevelRecord() {
        val book = openMileForm()
        assertTrue("small shop", AppTestServers.awaitUntil { "金卡会员专享好礼" in ComposeTaps.texts(book) })
        assertTrue("普卡会员积分好礼" !in ComposeTaps.texts(book))
    }

    /** The cart's taxes: the stand-in's for the cart's leg and party (an adult's CN 50 + YQ 30), as its price check sums them; its book button's word and its row's price. */
    @Test
    fun mileCartShowsTheTaxes() {
        openMileForm(atCart = { detail -> assertTrue("tax", AppTestServers.awaitUntil { "+¥80" in ComposeTaps.texts(detail) })
            assertEquals("预订", detail.findViewById<android.widget.Button>(R.id.bookBtn).text.toString())
            val cartRows = detail.findViewById<com.melrefen.airlines.view.ShoppingCartExpandView>(R.id.shoppingCartExpandView).recyclerView.also { fill(it) }
            assertEquals("9900积分", cartRows.getChildAt(0).findViewById<TextView>(R.id.ticketPriceView).text.toString()) })
    }

    /** The form offers the data file's insurance (航空意外险, ¥30 a leg and person); ticked for the chosen member, it adds
     *  to the total beside the taxes. */
    @Test
    fun mileFormSellsInsurance() {
        val book = openMileForm()
        val rows = book.findViewById<ViewGroup>(R.id.ly_insurance_content)
        assertTrue("insurance", AppTestServers.awaitUntil { views(rows).filterIsInstance<TextView>().any { it.text.toString() == "航空意外险" } })
        BookFormJobTest().choose(book, "王小明")
        val sum = book.findViewById<com.melrefen.airlines.ui.flight.bookmile.BookBar>(R.id.bookBar).sum
        assertTrue(AppTestServers.awaitUntil { sum.text.endsWith("80") })
        views(rows).first { it.id == R.id.cb_insurance }.performClick()
        assertTrue(sum.text.toString(), AppTestServers.awaitUntil { sum.text.endsWith("110") })
    }

    /** The reimbursement voucher from the CMS express list's points ways: an e-invoice shows the member's default invoice
     *  title, a mailed itinerary with a post type the member's address, both from the stand-in. */
    @Test
    fun mileFormOffersTheReimbursementVoucher() {
        val book = openMileForm()
        val voucher = book.findViewById<com.melrefen.airlines.view.InvoiceAddressView>(R.id.invoiceAddressView)
        assertTrue("voucher", AppTestServers.awaitUntil { voucher.isShown })
        fun way(id: Int) {
            voucher.findViewById<View>(R.id.reimbursementWayView).performClick()
            AppTestServers.idle()       // ButterKnife's click debounce lifts on the main loop's next turn
            voucher.getTypePopup.contentView.findViewById<View>(id).performClick()
            AppTestServers.idle()
        }
        way(R.id.emailPrintView)
        assertEquals(View.VISIBLE to "王小明", voucher.findViewById<View>(R.id.receiptInfoLayout).visibility to voucher.findViewById<TextView>(R.id.receiptTitleValue).text.toString())
        way(R.id.postWayView)
        voucher.findViewById<View>(R.id.postWayView).performClick()
        val posts = views(voucher.postTypePopup.contentView).filterIsInstance<RecyclerView>().first()
        fill(posts)
        posts.getChildAt(0).performClick()
        AppTestServers.idle()
        assertEquals(View.VISIBLE to "北京市朝阳区建国路1号", voucher.findViewById<View>(R.id.addressInfoLayout).visibility to voucher.findViewById<TextView>(R.id.addressView).text.toString())
    }

    /** Paid from the family account: the form's price check asks the stand-in for the family account's share, shows its
     *  tip (9900 points drawn from the 50000 the data file gives the member) and stays open to book on. */
    @Test
    fun familyAccountBookingShowsItsTip() {
        val book = openMileForm("F")
        val tip = "本次将从亲情账户扣除9900积分，亲情账户剩余40100积分"
        assertTrue("tip", AppTestServers.awaitUntil { views(book.findViewById(R.id.bookPriceView)).any { it is TextView && it.text.toString() == tip } })
        assertTrue(!book.isFinishing && (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? AppDialog)?.isShowing != true)
    }

    /** The limited-time offer of the stand-in's promoted fare (ML1103 M): booking it first asks to confirm with the
     *  fare's policy text, its price row's tag shows that text, and confirmed it books on: the form's card carries the
     *  tag; an order booked on that fare shows the tag on its pay page, and a tap the same policy. */
    @Test
    fun promotedFareShowsItsPolicyAndAsksBeforeBooking() {
        val policy = "限时特惠期间兑换的客票不得退票；航班起飞前可免费改期一次，限同舱位。"
        fun popup() = shadowOf(AppTestServers.app).latestPopupWindow as? PolicyDetailPopup
        fun cards(v: View): List<BookFlightCardView> = when (v) { is BookFlightCardView -> listOf(v); is ViewGroup -> (0 until v.childCount).flatMap { cards(v.getChildAt(it)) }; else -> emptyList() }
        val book = openMileForm(row = 1) { detail ->
            assertTrue("confirm", AppTestServers.awaitUntil { (ShadowDialog.getLatestDialog() as? AppDialog)?.isShowing == true })
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("积分兑换限时特惠", dialog.findViewById<TextView>(R.id.titleView).text.toString())
            assertEquals(policy, dialog.findViewById<TextView>(R.id.contentText).text.toString())
            val page = detail.supportFragmentManager.fragments.filterIsInstance<PricePointFragment>().first()
            page.holder.recyclerView.getChildAt(1).findViewById<View>(R.id.limitedTimeOfferView).performClick()
            assertTrue("policy", AppTestServers.awaitUntil { popup()?.contentView?.findViewById<TextView>(R.id.tv_policy_content)?.text?.toString() == policy })
            dialog.findViewById<View>(R.id.rightButton).performClick()
        }
        assertTrue("form tag", cards(book.window.decorView).any { it.limitedTimeOfferView.visibility == View.VISIBLE })
        val backend = AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppTestServers) as backend.BackendServer
        val verify = backend.lastData("/mapp/webservice/v3/user/tmsExchange/mileVerify")!!      // the form's price check
        val orderNo = AppTestServers.runOffMain { kotlinx.coroutines.runBlocking {
            AppInjector.hnaRetrofit.create(FlightApiService::class.java).bookMileFlight(JifenBookTicketRequest().apply {
                shoppingKey = verify["shoppingKey"].asString; goPPKey = verify["goPPKey"].asString
                contact = Contact(name = "王小明", areacode = "86", mobile = "13800000001")
                passengers = listOf(JifenBookTicketRequest.PassengerOrginDestInfo().apply {
                    familyName = "王"; givenName = "小明"; passengerIdNo = "110101199001010011"; passengerIdType = "NI"; passengerType = "ADT" })
            }).body()!!.data!!.order.orderNo } }
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PayOrderManager.startPayOrderActivity(host, "bookIndex", OrderInfo.create(false, orderNo))     // as the form's jumpToPay
        val pay = Robolectric.buildActivity(PayOrderActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val trips = pay.findViewById<RecyclerView>(R.id.tripRecyclerView)
        assertTrue("trip item", AppTestServers.awaitUntil { (trips.adapter?.itemCount ?: 0) > 0 })
        pay.findViewById<View>(R.id.ll_expend).performClick()                // the trip list, shown as the user asks
        fill(trips)
        fun payTag() = cards(trips).map { it.limitedTimeOfferView }.firstOrNull { it.visibility == View.VISIBLE }
        assertTrue("pay page tag", AppTestServers.awaitUntil { payTag() != null })
        val detailPopup = popup()
        payTag()!!.performClick()
        assertTrue("pay policy", AppTestServers.awaitUntil { popup() !== detailPopup && popup()?.contentView?.findViewById<TextView>(R.id.tv_policy_content)?.text?.toString() == policy })
        // cancelled, the order gives the member's points back to the class's other bookings
        AppTestServers.runOffMain { AppInjector.eyeApiService.cancelOrder(com.melrefen.airlines.api.eye.model.order.OrderRequest(orderNo, null)) }
    }

    /** The contact's mobile edited on the points form is saved on the stand-in (a second later, as the form saves it), and
     *  booking goes on past the contact: the stand-in creates the points order for that contact, with the area code
     *  picked on the card (美国, +1), and its pay page opens. */
    @Test
    fun contactEditedOnTheFormIsSavedAndBookingGoesOn() {
        val book = openMileForm()
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        fun composeNodes(id: Int) = nodes((book.findViewById<ViewGroup>(id).getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode)
        composeNodes(R.id.contactComposeView).first { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "13800000001" }
            .config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString("13912345678"))
        val backend = (AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppTestServers) as backend.BackendServer)
        assertTrue("saved", AppTestServers.awaitUntil { AppTestServers.idle(Duration.ofMillis(500))
            backend.lastData("/apppassenger/user/contact/merge")?.getAsJsonObject("contact")?.get("mobile")?.asString == "13912345678" })
        BookFormJobTest().pickUsAreaCode(book)
        composeNodes(R.id.passengerComposeView).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "王小明" } == true && SemanticsActions.OnClick in n.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        AppTestServers.idle()
        val pay = bookWithPassword(book)
        assertEquals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), com.melrefen.airlines.ui.order.PayOrderActivity::class.java.name, pay?.component?.className)
        assertEquals("13912345678" to "1", backend.lastData("/mapp/webservice/v3/user/tmsExchange/createOrder")!!.getAsJsonObject("contact")
            .let { it["mobile"].asString to it["areacode"].asString })
    }

    /** The insurance notice confirmed, the points password given and the book bar's button tapped: the pay page's intent. */
    private fun bookWithPassword(book: Activity): android.content.Intent? {
        book.findViewById<View>(R.id.cb_confirm_insurance).performClick()
        book.findViewById<TextView>(R.id.et_password_confirm).text = "pass1234"
        System.setProperty("melrefen.backend.rsaPublicKey", com.google.gson.JsonParser.parseString(AppTestServers.dataCopy
            .readText()).asJsonObject.getAsJsonObject("app").get("rsaPublicKey").asString)
        var pay: android.content.Intent? = null
        try {
            book.findViewById<com.melrefen.airlines.ui.flight.bookmile.BookBar>(R.id.bookBar).book.performClick()
            AppTestServers.awaitUntil { AppTestServers.idle(Duration.ofSeconds(1)); pay = shadowOf(AppTestServers.app).nextStartedActivity; pay != null }
        } finally { System.clearProperty("melrefen.backend.rsaPublicKey") }
        return pay
    }

    /** The dialog the form shows when a required part is missing, once it shows. */
    private fun formMessage(): AppDialog {
        assertTrue("message", AppTestServers.awaitUntil { (ShadowDialog.getLatestDialog() as? AppDialog)?.isShowing == true })
        return ShadowDialog.getLatestDialog() as AppDialog
    }

    /** The mailed voucher with no post type picked: booking stops at 请选择配送方式; its 知道了 closes it and shows the
     *  message under the post row, and a post type picked then takes the message away. */
    @Test
    fun voucherPostTypeMessageClosesAndTheFormGoesOn() {
        val book = openMileForm()
        BookFormJobTest().choose(book, "王小明")
        val voucher = book.findViewById<com.melrefen.airlines.view.InvoiceAddressView>(R.id.invoiceAddressView)
        assertTrue("voucher", AppTestServers.awaitUntil { voucher.isShown })
        voucher.findViewById<View>(R.id.reimbursementWayView).performClick()
        AppTestServers.idle()
        voucher.getTypePopup.contentView.findViewById<View>(R.id.postWayView).performClick()
        AppTestServers.idle()
        book.findViewById<com.melrefen.airlines.ui.flight.bookmile.BookBar>(R.id.bookBar).book.performClick()
        val dialog = formMessage()
        assertEquals("请选择配送方式", dialog.contentText.text.toString())
        dialog.leftButton.performClick()                                   // 知道了
        AppTestServers.idle()
        val message = voucher.findViewById<View>(R.id.invoiceValidationLayout)
        val rows = voucher.findViewById<ViewGroup>(R.id.invoiceContentLayout)
        assertEquals(listOf(false, View.VISIBLE, rows.indexOfChild(voucher.findViewById(R.id.postLayout)) + 1),
            listOf(dialog.isShowing, message.visibility, rows.indexOfChild(message)))
        voucher.findViewById<View>(R.id.postWayView).performClick()
        val posts = views(voucher.postTypePopup.contentView).filterIsInstance<RecyclerView>().first()
        fill(posts)
        posts.getChildAt(0).performClick()
        AppTestServers.idle()
        assertEquals(View.GONE, message.visibility)
        assertTrue(!book.isFinishing)
    }

    /** Paid from the family account: the form lists the family's members from the stand-in and its total opens the fee
     *  sheet, its total line the verify answer's starred text; booked with nobody chosen, unlike the one adult searched, it gets the count message; a member booked,
     *  the points come off the family balance (the personal one stays), and the points order's pay page, its flight
     *  serving a meal, offers the meal-to-points entry (OrderApiService's check). */
    @Test
    fun familyAccountBooksAFamilyMemberWithItsPoints() {
        val book = openMileForm("F")
        assertTrue("family", AppTestServers.awaitUntil { ComposeTaps.texts(book).containsAll(listOf("王建国", "张丽")) })
        val bar = book.findViewById<com.melrefen.airlines.ui.flight.bookmile.BookBar>(R.id.bookBar)
        val total = views(bar).first { it is androidx.constraintlayout.helper.widget.Layer }     // the total's tap area
        total.performClick()
        val sheet = views(book.findViewById(R.id.bookPriceView)).first { it is com.melrefen.airlines.common.BottomDialogListLayout }
        assertTrue("fee sheet", AppTestServers.awaitUntil { AppTestServers.idle(Duration.ofMillis(700)); sheet.isShown && sheet.height > 0 })
        assertTrue("fee total line", views(sheet).any { it is TextView && it.text.toString() == "*项目为航司收取" })   // the stand-in's verify answer's text
        total.performClick()
        bar.book.performClick()
        val message = formMessage()
        assertEquals("已选0成人0儿童，须与查询时的1成人0儿童一致", message.contentText.text.toString())
        message.leftButton.performClick()
        BookFormJobTest().choose(book, "王建国")
        val backend = AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppTestServers) as backend.BackendServer
        fun balances() = backend.user("13800000001").let { it["familyBalance"].asLong to it["accountBalance"].asLong }
        val before = balances()
        val pay = bookWithPassword(book)
        assertEquals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), PayOrderActivity::class.java.name, pay?.component?.className)
        assertEquals(before.first - 9900 to before.second, balances())
        val page = Robolectric.buildActivity(PayOrderActivity::class.java, pay).setup().get()
        val entry = { page.findViewById<ViewGroup>(R.id.ll_order_addition).findViewWithTag<View>("餐食兑换积分") }
        assertTrue("meal-to-points entry", AppTestServers.awaitUntil { entry() != null })
        // cancelled, the order gives the points back to the family account, as the class's other tests find it
        val orderNo = com.google.gson.JsonParser.parseString(pay!!.getStringExtra(PayOrderActivity.EXTRA_KEY_ORDER_INFO)).asJsonObject["orderNo"].asString
        AppTestServers.runOffMain { AppInjector.eyeApiService.cancelOrder(com.melrefen.airlines.api.eye.model.order.OrderRequest(orderNo, null)) }
        assertEquals(before, balances())
    }
}
