package com.melrefen.airlines.ui.trips

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import java.time.LocalDate
import com.melrefen.airlines.ui.order.PayOrderJobTest
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.ui.login.LoginJobTest
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import dagger.hilt.android.EntryPointAccessors
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Trips tab (job 13): a guest's login from the tab; the tab then shows the signed-in, real-name user's state that the
 *  backend stand-in gives (no paid orders: the empty real-name layout with the stand-in's recommended flights; a paid order's trip card when the tab is shown again) and its history button opens the history list; logout brings the guest layout back.
 *  A card's CMS menus and the slider under the list; a pull on the list brings a trip booked meanwhile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class TripsTabJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = LoginJobTest.start()
        @AfterClass @JvmStatic fun stop() = LoginJobTest.stop()
        /** The longest wait for the app's answers: generous for a loaded machine (each wait ends once its condition holds). */
        const val WAIT = 60_000L
    }

    @After fun logOut() = LoginJobTest.logOutIfSignedIn()

    private fun shown(id: Int) = LoginJobTest.main.findViewById<View>(id)?.isShown == true

    @Test
    fun tripsTabFollowsTheSignedInUser() {
        LoginJobTest.logInWithPassword()
        assertTrue("real-name empty trips", AppTestServers.awaitUntil(WAIT) { shown(R.id.tripsEmptyJP) && !shown(R.id.tripsEmptyGuest) })
        // Its recommended flights: a card for each of the stand-in's data-file flights (on its next day, lowest adult fare).
        val rec = LoginJobTest.main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recRecyclerView)
        assertTrue("recommended", AppTestServers.awaitUntil(WAIT) { shown(R.id.ly_recommend_view) && rec.childCount > 0 })
        val cards = (rec.adapter as com.drakeet.multitype.MultiTypeAdapter).items.map { it as com.melrefen.airlines.repo.response.SuggestFlightResponse.SuggestFlight }
        val flights = com.google.gson.JsonParser.parseString(AppTestServers.dataCopy.readText()).asJsonObject.getAsJsonArray("flights")
        assertEquals(flights.map { it.asJsonObject["flightNo"].asString }.sorted(), cards.map { it.flightNo }.sorted())
        assertEquals("990", cards.first { it.flightNo == "ML1101" }.price)
        // A recommended card opens the result list of its route and day.
        val card = cards[rec.getChildAdapterPosition(rec.getChildAt(0))]
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        ComposeTaps.tap(LoginJobTest.main, card.flightNo)
        val routeList = AppTestServers.awaitStarted(WAIT)!!
        assertEquals(com.melrefen.airlines.ui.flight.result.QueryResultActivity::class.java.name, routeList.component?.className)
        val search = routeList.getParcelableExtra<com.melrefen.airlines.data.model.flight.SearchFlightParams>("extra_input_key_paraminfo")!!
        assertEquals(listOf(card.orgCode, card.dstCode, card.depDate), search.segments.single().let { listOf(it.orgCode.take(3), it.dstCode.take(3), it.depLocalDate.toString()) })
        // The signed-in user's history: the tab's history button opens the H5 history list.
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        LoginJobTest.main.findViewById<View>(wendu.dsbridge.R.id.tv_history).performClick()
        val page = AppTestServers.awaitStarted(WAIT)!!.extras!!.let { b -> b.keySet().joinToString { "${b.get(it)}" } }
        assertTrue(page, page.contains("/fly/historyList"))
        // A paid order's trip: the stand-in lists trips of paid orders (paid here by its own test call); coming back to the
        // tab brings its card.
        val orderNo = PayOrderJobTest.bookOrder()
        assertTrue((AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppTestServers) as backend.BackendServer).markPaid(orderNo))
        LoginJobTest.main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).apply {
            selectedItemId = R.id.main_home; AppTestServers.idle(Duration.ofSeconds(1)); selectedItemId = R.id.main_trips }
        AppTestServers.idle(Duration.ofSeconds(1))
        val list = LoginJobTest.main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.tripsRecyclerView)
        // The list is header, trip cards, footer: one card for the one traveller's one leg.
        assertTrue("trip card", AppTestServers.awaitUntil(WAIT) { shown(R.id.hasTripsLayout) && !shown(R.id.tripsEmptyJP) && list.adapter?.itemCount == 3 })
        // The card (ML1101 in a week, 08:00-12:00) shows the day's weekday and the list's arrival time.
        // (The card is drawn in Compose from its TripShowState: read what it draws from.)
        fun card() = (list.adapter as androidx.recyclerview.widget.ConcatAdapter).adapters.filterIsInstance<TripListAdapter>()
            .single().items.single() as TripShowState
        val weekDay = "周" + "一二三四五六日"[LocalDate.now().plusDays(7).dayOfWeek.value - 1]
        assertTrue("${card().orgDayOfWeek}", AppTestServers.awaitUntil(WAIT) { card().orgDayOfWeek?.let(HnaDateTimeFormatter::toChineseWeekday) == weekDay })
        assertTrue("${card().flightStatus}", card().flightStatus.endTime == "12:00")
        val users = EntryPointAccessors.fromApplication(AppTestServers.app, AppComponent::class.java).userManager()
        AppTestServers.runOffMain { users.logoutAndAwait() }
        assertTrue("guest again", AppTestServers.awaitUntil(WAIT) { shown(R.id.tripsEmptyGuest) && !shown(R.id.tripsEmptyJP) })
    }

    /** The flight statistics card of the signed-in member (2800000001): the count, time and distance the stand-in sums
     *  over its nine flownTrips (1635 minutes, 14818 km); the card's history button opens the flight sandbox page. */
    @Test
    fun statisticsCardShowsTheStandInsFigures() {
        LoginJobTest.logInWithPassword()
        assertTrue("statistics", AppTestServers.awaitUntil(WAIT) { ComposeTaps.texts(LoginJobTest.main).containsAll(listOf("9次", "27h 15min", "14818km")) })
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        ComposeTaps.tap(LoginJobTest.main, "查看历史行程")
        val page = AppTestServers.awaitStarted(WAIT)!!.extras!!.let { b -> b.keySet().joinToString { "${b.get(it)}" } }
        assertTrue(page, page.contains("/flyAir/sandbox"))
    }

    /** Signs in the stand-in's second member (13700000001; the other tests' member keeps no order of these tests), waits
     *  for the tab's first load and gives its trip count. */
    private fun signInOtherMember(): Int {
        LoginJobTest.logInWithPassword(mobile = "13700000001")
        assertTrue("loaded", AppTestServers.awaitUntil(WAIT) { shown(R.id.tripsEmptyJP) || shown(R.id.hasTripsLayout) })
        repeat(3) { AppTestServers.idle(Duration.ofSeconds(1)) }
        assertTrue("load done", settled())
        return tripCount()
    }

    /** The tab's load has run whole (list, then the near trips' status: a pull meanwhile is dropped) and its header has
     *  closed (a pull on a header still spinning or closing starts nothing); the header's animations take the looper's time. */
    private fun settled() = AppTestServers.awaitUntil(WAIT) {
        AppTestServers.idle(Duration.ofMillis(200))
        ViewModelProvider(LoginJobTest.main)[TripsViewModelV2::class.java].refreshJob?.isCompleted == true &&
            LoginJobTest.main.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refreshLayout).state ==
            com.scwang.smart.refresh.layout.constant.RefreshState.None }

    private fun tripCount() = (LoginJobTest.main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.tripsRecyclerView).adapter
        as androidx.recyclerview.widget.ConcatAdapter).adapters.filterIsInstance<TripListAdapter>().single().items.size

    /** A paid order's trip: the stand-in lists trips of paid orders (paid here by its own test call), the member's own (as traveller). */
    private fun bookPaidTrip() = assertTrue((AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }
        .get(AppTestServers) as backend.BackendServer).markPaid(PayOrderJobTest.bookOrder(idNo = "110101198805050026")))

    /** A trip card shows the stand-in's CMS "newFly" menus (three on the card, the rest behind 更多, which opens the menu
     *  dialog); the CMS "imgAndLink" slider of type TRIPSLIDER shows under the list. */
    @Test
    fun tripCardShowsTheCmsMenusAndTheSliderUnderTheList() {
        signInOtherMember()
        bookPaidTrip()
        LoginJobTest.main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).apply {
            selectedItemId = R.id.main_home; AppTestServers.idle(Duration.ofSeconds(1)); selectedItemId = R.id.main_trips }
        AppTestServers.idle(Duration.ofSeconds(1))
        val list = LoginJobTest.main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.tripsRecyclerView)
        fun card() = (list.adapter as androidx.recyclerview.widget.ConcatAdapter).adapters.filterIsInstance<TripListAdapter>()
            .single().items.firstOrNull() as TripShowState?
        val menus = listOf("值机选座", "退票改签", "行李额度", "报销凭证", "单程专享")
        assertTrue("${card()?.menuItems}", AppTestServers.awaitUntil(WAIT) {
            card()?.menuItems?.filterIsInstance<com.melrefen.airlines.model.trips.TripMenuItem>()?.map { it.title } == menus })
        // The card (scrolled to the top of the list) shows the first three and 更多.
        list.scrollToPosition(1)
        AppTestServers.idle(Duration.ofSeconds(1))
        assertTrue("${ComposeTaps.texts(LoginJobTest.main)}", AppTestServers.awaitUntil(WAIT) { ComposeTaps.texts(LoginJobTest.main).containsAll(menus.take(3) + "更多") })
        ComposeTaps.tap(LoginJobTest.main, "更多")
        fun fragments(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
            fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        assertTrue("menu dialog", AppTestServers.awaitUntil(WAIT) { fragments(LoginJobTest.main.supportFragmentManager)
            .filterIsInstance<TripsMenuDialog>().any { it.isAdded && it.dialog?.isShowing == true } })
        // The slider: the list's footer, at its end.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue("slider", AppTestServers.awaitUntil(WAIT) { ComposeTaps.frame(LoginJobTest.main)
            LoginJobTest.main.findViewById<View>(R.id.trips_banner_view)?.let { it.isShown && it.height > 0 } == true })
    }

    /** A card's check-in row: tomorrow's ML1101 (open for check-in) shows the stand-in's counter and gate, and once the
     *  stand-in has it checked in (its own test call) its seat and the e-boarding pass, which opens the pass page; a trip
     *  a week out shows no row. */
    @Test
    fun nearTripCardShowsItsCheckInRow() {
        signInOtherMember()
        val backend = AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppTestServers) as backend.BackendServer
        val near = PayOrderJobTest.bookOrder(idNo = "110101198805050026", days = 1)
        assertTrue(backend.markPaid(near))
        bookPaidTrip()
        val tabs = LoginJobTest.main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        fun reshow() = tabs.apply { selectedItemId = R.id.main_home; AppTestServers.idle(Duration.ofSeconds(1)); selectedItemId = R.id.main_trips }
        reshow()
        val list = LoginJobTest.main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.tripsRecyclerView)
        fun cards() = (list.adapter as androidx.recyclerview.widget.ConcatAdapter).adapters.filterIsInstance<TripListAdapter>()
            .single().items.map { it as TripShowState }
        val tomorrow = org.threeten.bp.LocalDate.now().plusDays(1)
        assertTrue("${cards().map { it.checkInState }}", AppTestServers.awaitUntil(WAIT) { cards().firstOrNull()?.checkInState?.gateNo == "C21" })
        assertEquals(tomorrow, cards().first().orgDate)
        assertTrue(cards().filter { it.orgDate != tomorrow }.let { far -> far.isNotEmpty() && far.all { it.checkInState == null } })
        list.scrollToPosition(1)
        assertTrue("${ComposeTaps.texts(LoginJobTest.main)}", AppTestServers.awaitUntil(WAIT) { "F01-F08  C21" in ComposeTaps.texts(LoginJobTest.main) })
        assertTrue(backend.checkIn(near))
        reshow()
        assertTrue("${cards().first().checkInState}", AppTestServers.awaitUntil(WAIT) { cards().first().checkInState?.seatNo == "31A" })
        list.scrollToPosition(1)
        assertTrue("${ComposeTaps.texts(LoginJobTest.main)}", AppTestServers.awaitUntil(WAIT) {
            ComposeTaps.texts(LoginJobTest.main).containsAll(listOf("F01-F08  C21  31A", "电子登机牌")) })
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        ComposeTaps.tap(LoginJobTest.main, "电子登机牌")
        val page = AppTestServers.awaitStarted(WAIT)!!.extras!!.let { b -> b.keySet().joinToString { "${b.get(it)}" } }
        assertTrue(page, page.contains("/checkIn/ebp/PEKHAK"))
    }

    /** Two trips stored in crossing order (the later one booked first: trips are stored in the answer's order, their
     *  travellers by date), both near enough for the app to ask their status: SHA -> CAN tomorrow (ML1303, the member and
     *  a companion), then HAK -> PVG today (ML1402, the member alone). Each card shows its own route and times,
     *  tomorrow's (open for check-in) its own counter and gate, and once the stand-in has it checked in the member's own
     *  seat, the first of the order's two. (The signed-in member: the other tests here give it no near trip.) */
    @Test
    fun tripsStoredInCrossingOrderShowTheirOwnFlightAndSeat() {
        LoginJobTest.logInWithPassword()
        assertTrue("loaded", AppTestServers.awaitUntil(WAIT) { shown(R.id.tripsEmptyJP) || shown(R.id.hasTripsLayout) })
        val backend = AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppTestServers) as backend.BackendServer
        val near = PayOrderJobTest.bookOrder(flight = "ML1303.Y", more = listOf("ADT"), days = 1)
        val today = PayOrderJobTest.bookOrder(flight = "ML1402.Y", days = 0)
        assertTrue(backend.markPaid(near) && backend.markPaid(today))   // paid together: one load of the list brings both
        val tabs = LoginJobTest.main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        fun reshow() = tabs.apply { selectedItemId = R.id.main_home; AppTestServers.idle(Duration.ofSeconds(1)); selectedItemId = R.id.main_trips }
        val list = LoginJobTest.main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.tripsRecyclerView)
        fun cards() = (list.adapter as androidx.recyclerview.widget.ConcatAdapter).adapters.filterIsInstance<TripListAdapter>()
            .single().items.map { it as TripShowState }.map { listOf(it.flightNo, it.orgCode, it.dstCode, it.flightStatus.startTime,
                it.flightStatus.endTime, it.checkInState?.checkInTable, it.checkInState?.gateNo, it.checkInState?.seatNo) }
        fun ownCards(seat: String) = cards().map { it.take(5) }.contains(listOf("ML1402", "HAK", "PVG", "09:10", "11:55"))
            && listOf("ML1303", "SHA", "CAN", "07:10", "09:50", "H01-H06", "H16", seat) in cards()
        reshow()
        assertTrue("${cards()}", AppTestServers.awaitUntil(WAIT) { ownCards("") })
        assertTrue(backend.checkIn(near))
        reshow()
        assertTrue("${cards()}", AppTestServers.awaitUntil(WAIT) { ownCards("37A") })
    }

    /** A one-way trip's card (the stand-in's trip type "1" for an order of one leg) shows the CMS menu limited to one-way
     *  trips, not the one limited to round trips, and the menu's link carries the trip type. */
    @Test
    fun oneWayTripShowsTheOneWayMenuWithItsTripType() {
        signInOtherMember()
        bookPaidTrip()
        LoginJobTest.main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).apply {
            selectedItemId = R.id.main_home; AppTestServers.idle(Duration.ofSeconds(1)); selectedItemId = R.id.main_trips }
        val list = LoginJobTest.main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.tripsRecyclerView)
        fun menus() = ((list.adapter as androidx.recyclerview.widget.ConcatAdapter).adapters.filterIsInstance<TripListAdapter>()
            .single().items.firstOrNull() as TripShowState?)?.menuItems?.filterIsInstance<com.melrefen.airlines.model.trips.TripMenuItem>().orEmpty()
        assertTrue("${menus()}", AppTestServers.awaitUntil(WAIT) { menus().any { it.title == "单程专享" } })
        assertTrue("往返专享" !in menus().map { it.title })
        val link = menus().first { it.title == "单程专享" }.cmsInfo.link
        assertTrue("$link", link!!.endsWith("page=oneway&tripType=1"))
    }

    /** A pull on the list (down past its refresh header) loads the trips again: a trip booked meanwhile shows at once. */
    @Test
    fun pullBringsATripBookedMeanwhile() {
        val before = signInOtherMember()
        bookPaidTrip()
        // The pull starts at the list's top: a list left scrolled down (its header laid out late) spends the drag scrolling up.
        val list = LoginJobTest.main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.tripsRecyclerView)
        assertTrue("load done, at top", AppTestServers.awaitUntil(WAIT) { list.scrollToPosition(0); settled() && !list.canScrollVertically(-1) })
        assertEquals(before, tripCount())
        val layout = LoginJobTest.main.findViewById<View>(R.id.refreshLayout)
        val step = 15 * LoginJobTest.main.resources.displayMetrics.density
        val x = layout.width / 2f
        val down = android.os.SystemClock.uptimeMillis()
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, 10 * step, 0))
        for (i in 1..30) layout.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 16L * i, android.view.MotionEvent.ACTION_MOVE, x, (10 + i) * step, 0))
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 500, android.view.MotionEvent.ACTION_UP, x, 40 * step, 0))
        repeat(3) { AppTestServers.idle(Duration.ofSeconds(1)) }
        assertTrue("${tripCount()}", AppTestServers.awaitUntil(WAIT) { tripCount() == before + 1 })
    }
}
