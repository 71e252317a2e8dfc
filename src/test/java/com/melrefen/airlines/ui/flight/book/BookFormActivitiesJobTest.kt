package com.melrefen.airlines.ui.flight.book

import android.view.View
import android.widget.TextView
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 10's booking form, continued with BookFormJobTest's steps (its own class, so that the form's many cases run in
 *  more than one test JVM): the route's activity tag and travel tip, the activity pages and the discount
 *  chosen there, and the passenger cards it shows chosen or tipped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookFormActivitiesJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = BookFormJobTest.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private val steps = BookFormJobTest()

    /** SHA -> CAN, whose route has the stand-in's activity: the form's activity tag shows it. */
    @Test
    fun routesActivityTagShowsOnTheForm() = with(steps) {
        val (screen, _) = openForm(1, "SHA" to "虹桥国际机场", "CAN" to "广州")
        val tag = screen.findViewById<View>(R.id.activityTagView)
        assertTrue(AppTestServers.awaitUntil { texts(screen.window.decorView).isNotEmpty() && tag.isShown
            && views(tag).filterIsInstance<TextView>().map { it.text.toString() } == listOf("买机票赠接机券") })
    }

    /** SHA -> CAN, whose route has the stand-in's CMS travel tip: the form's 出行小贴示 shows it (the book check's travel tips). */
    @Test
    fun routesTravelTipShowsOnTheForm() = with(steps) {
        val (screen, _) = openForm(1, "SHA" to "虹桥国际机场", "CAN" to "广州")
        val tip = screen.findViewById<TextView>(R.id.tv_tips_one)
        assertTrue(tip.text.toString(), AppTestServers.awaitUntil { screen.findViewById<View>(R.id.ly_travel_tips).isShown && tip.isShown
            && tip.text.toString() == "广州白云机场T2航站楼施工:请预留更多时间到达机场" })
    }

    /** The activity section's 买赠 and 满减 pages, with no activity for them, show the CMS tips' (tips2) texts. */
    @Test
    fun activityPagesShowTheCmsTips() = with(steps) {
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

    /** On PVG -> HAK's 满减 page for 王小明, the second (30 off) tapped is the one chosen: one 活动内容 dialog (its own) and
     *  the bar 30 off; the first then tapped is chosen (the bar 80 off). */
    @Test
    fun tappedDiscountActivityIsTheOneChosen() = with(steps) {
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
    fun bookingWithADiscountActivityPaysTheFormsTotal() = with(steps) {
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
    fun discountTappedAfterTheTabSwitchIsTakenOffTheBar() = with(steps) {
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
    fun activitiesAreListedAndOneCanBeChosen() = with(steps) {
        val (screen, _) = openForm(0, "PEK" to "首都国际机场", "SHA" to "虹桥国际机场")
        assertTrue("tag", AppTestServers.awaitUntil { screen.findViewById<View>(R.id.activityTagView).isShown })
        choose(screen, "王小明")
        assertTrue(activityNames(screen, 0).toString(), AppTestServers.awaitUntil { activityNames(screen, 0) == listOf("买机票赠虹桥贵宾厅", "不参加") })
        assertEquals(listOf("京沪航线立减50元", "买机票赠虹桥贵宾厅"), screen.bookFlightViewModel.availableActivitiesStateFlow().value?.map { it.title })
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
    fun passengerWithAChosenOnesCardShowsItsTip() = with(steps) {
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
    fun passengersCardOfTheLastBookingIsChosenOnTheNextForm() = with(steps) {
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
    fun passengerHeaderShowsTheFaresFewSeatsLeft() = with(steps) {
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
