package com.melrefen.airlines.ui.flight.detail

import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.api.model.flight.GuessPointFareFamily
import com.melrefen.airlines.ui.flight.result.ActivityDetailDialog
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.flight.result.HomeSearchToResultTest
import com.melrefen.airlines.ui.flight.result.QueryResultActivity
import com.melrefen.airlines.ui.order.PayOrderJobTest
import com.zalnolia.hnairlib.view.HrefTextView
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
import org.robolectric.shadows.ShadowDialog

/** The cash detail's hints from the stand-in, on the detail of ML1301 (SHA -> CAN, searched from the home tab by a
 *  signed-in gold-card member): the price rows' points estimate and rights pop-up, the flight card's network link, the
 *  hotels at the destination, the coupon and activity hints and the ad tag above the flight card; and the coupon hints
 *  of another member on ML1501 (PEK -> SHA), judged on one adult's fare; that member, with no Plus card, booking ML1601's
 *  Plus fares (CAN -> HAK) gets their Plus member tips; the meals popup of ML8801 (HAK -> BKK); a connecting flight's
 *  transfer node (PEK -> CAN) and an international one's (PEK -> BKK). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CashDetailHintsJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() {
            AppTestServers.dataEdit = { data ->
                // the activity list's tip; two coupons of the second member (13700000001)
                data.getAsJsonObject("cms").getAsJsonArray("tips2").add(com.google.gson.JsonParser.parseString(
                    """{"id": "abf1", "name": "买赠活动", "type": "buyAndGift_flightList", "richText": "<p>活动赠品出票后发放</p>"}"""))
                for ((code, title, amount, min) in listOf(listOf("CP3001", "满1000减150", 150, 1000), listOf("CP3002", "满300减40", 40, 300)))
                    data.getAsJsonArray("coupons").add(com.google.gson.JsonParser.parseString("""{"couponCode": "$code", "owner": "2800000002",
                        "name": "机票立减券", "title": "$title", "amount": $amount, "minAmount": $min, "startDate": "2024-01-01", "endDate": "2099-12-31", "used": false}"""))
                // the connecting flight's through check-in tip, at home only; ML8801 (HAK -> BKK) at 14:00, after ML1101 lands at HAK
                data.getAsJsonObject("cms").getAsJsonArray("HQPromotion").add(com.google.gson.JsonParser.parseString(
                    """{"id": "hq2", "val": "THROUGH-CHECKIN", "position": "flightDetail", "isInternational": "0", "richText": "本航班中转可联程值机，行李直挂目的地"}"""))
                data.getAsJsonArray("flights").map { it.asJsonObject }.single { it["flightNo"].asString == "ML8801" }
                    .apply { addProperty("departureTime", "14:00"); addProperty("arrivalTime", "15:50") }
            }
            AppTestServers.start()
        }
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun openDetail(from: Pair<String, String> = "SHA" to "虹桥国际机场", to: Pair<String, String> = "CAN" to "广州",
                           mobile: String = "13800000001"): FlightDetailActivity {
        PayOrderJobTest.logIn(mobile)
        return HomeSearchToResultTest.searchAndOpenDetail(from, to).first
    }

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
    private fun fragments(fm: androidx.fragment.app.FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The shown cabin page's list [id] (price rows, hotels), laid out. */
    private fun list(detail: FlightDetailActivity, id: Int): RecyclerView? =
        fragments(detail.supportFragmentManager).filterIsInstance<PricePointFragment>().firstOrNull { it.isResumed }
            ?.view?.findViewById<RecyclerView>(id)?.apply {
                measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
                layout(0, 0, 720, 1600)
            }

    /** The shown page's price items once it is the economy page (the flight's Y and M fares). */
    private fun economyItems(detail: FlightDetailActivity): List<FlightPriceItem> =
        (list(detail, R.id.recyclerView)?.adapter as MultiTypeAdapter?)?.items.orEmpty().filterIsInstance<FlightPriceItem>().takeIf { it.size == 2 }.orEmpty()

    @Test
    fun priceRowsCarryThePointsEstimate() {
        val detail = openDetail()
        val points = { economyItems(detail)
            .map { item -> item.basicRightTables.filterIsInstance<GuessPointFareFamily>().firstOrNull()?.let { listOf(it.baseIntegral, it.gradeIntegral, it.gradeSeg) } } }
        assertTrue(points().toString(), AppTestServers.awaitUntil { points().isNotEmpty() && null !in points() })
        // the Y (1500) and M (680) fares and their 80 taxes at the gold card's 1.5 a yuan; 500 grade points a leg outside C/F/J
        assertEquals(listOf(listOf("2370", "500", "1"), listOf("1140", "500", "1")), points())
    }

    @Test
    fun networkLinkShowsItsTip() {
        val detail = openDetail()
        val info = { views(detail.window.decorView).filterIsInstance<HrefTextView>().firstOrNull { "互联网" in it.text } }
        assertTrue(AppTestServers.awaitUntil { info() != null })
        val text = info()!!
        (text.text as Spanned).getSpans(0, text.text.length, HrefTextView.MyURLSpan::class.java).single().onClick(text)
        AppTestServers.idle()
        assertEquals("本航班提供机上互联网服务，起飞后即可连接。",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.airNetWorkTipText).text.toString())
    }

    @Test
    fun hotelsOfTheArrivalCityOpenTheirPage() {
        val detail = openDetail()
        val hotels = { list(detail, R.id.hotels)?.takeIf { it.isShown } }
        assertTrue(AppTestServers.awaitUntil { (hotels()?.childCount ?: 0) == 2 })
        val rows = (0 until 2).map { hotels()!!.getChildAt(it) }
        assertEquals(listOf("广州白云机场酒店", "广州珠江宾馆"), rows.map { it.findViewById<TextView>(R.id.title).text.toString() })
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        rows[0].findViewById<View>(R.id.moreBtn).performClick()
        assertEquals(System.getProperty("melrefen.backend.url") + "/h5/index.html?hotel=CANH01", AppTestServers.awaitStarted()?.getStringExtra("KEY_H5_URL"))
    }

    @Test
    fun couponAndActivityHintsOpenTheirDialogs() {
        val detail = openDetail()
        val hinted = { ((list(detail, R.id.recyclerView)?.adapter as MultiTypeAdapter?)?.items.orEmpty())
            .indexOfFirst { it is FlightPriceItem && it.availableCoupon != null && it.recommendActivityTagState != null } }
        assertTrue(AppTestServers.awaitUntil(30_000) { hinted() >= 0 })
        val row = { list(detail, R.id.recyclerView)!!.getChildAt(hinted()) }
        val hint = row().findViewById<TextView>(R.id.tvCouponHint)
        assertEquals(View.VISIBLE to "满500减100", hint.visibility to hint.text.toString())     // CP1001, the member's one usable coupon
        hint.performClick()
        AppTestServers.idle()
        val web = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<android.webkit.WebView>().single()
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("每张订单限用一张"))
        assertEquals("买机票赠接机券", views(row().findViewById(R.id.activityTagView)).filterIsInstance<TextView>().single().text.toString())
        row().findViewById<View>(R.id.activityTagView).performClick()
        AppTestServers.idle()
        val dialog = fragments(detail.supportFragmentManager).filterIsInstance<ActivityDetailDialog>().single()
        // its first page, laid out in the dialog: the title, the route's activity and the tip
        val shown = views(dialog.dialog!!.window!!.decorView).filterIsInstance<TextView>().filter { it.isShown && it.width > 0 && it.height > 0 }
        assertEquals(listOf(detail.getString(R.string.ticket_book__activity_content), "买机票赠接机券", "活动赠品出票后发放"),
            listOf(R.id.titleView, R.id.titleTv, R.id.activityTipsText).map { id -> shown.single { it.id == id }.text.toString().trim() })
    }

    @Test
    fun rightsPopupShowsTheFaresRightsAndPoints() {
        val detail = openDetail()
        assertTrue(AppTestServers.awaitUntil { economyItems(detail).isNotEmpty() })
        val m = list(detail, R.id.recyclerView)!!.getChildAt(1)   // the M fare's row
        m.findViewById<View>(R.id.right_show_layout).performClick()
        AppTestServers.idle()
        val popup = shadowOf(AppTestServers.app).latestPopupWindow as com.melrefen.airlines.ui.rightv2.RightPopupV2
        assertTrue(popup.isShowing)
        // tall enough for the rights under the fare's refund and change table
        popup.contentView.apply { measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY)); layout(0, 0, 720, 3000) }
        val texts = views(popup.recyclerView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        // the rights title and the points estimate of the M fare (680 + 80 at 1.5 a yuan, 500 grade points, 1 leg)
        assertTrue(texts.toString(), texts.containsAll(listOf("积分权益", "1140", "消费积分", "500", "定级积分", "1", "定级航段")))
    }

    /** An adult and a child searched: in the horizontal price list the M fare's rights pop-up shows its baggage rules
     *  (the stand-in's for each type searched) under the table tab line, adult first; the child tab shows the child's. */
    @Test
    fun rightsPopupTabLineSwitchesPassengerType() {
        PayOrderJobTest.logIn("13800000001")
        val detail = HomeSearchToResultTest.searchAndOpenDetail("SHA" to "虹桥国际机场", "CAN" to "广州") { ComposeTaps.tap(it, "带儿童") }.first
        assertTrue(AppTestServers.awaitUntil { economyItems(detail).isNotEmpty() })
        fragments(detail.supportFragmentManager).filterIsInstance<PricePointFragment>().first { it.isResumed }
            .requireView().findViewById<View>(R.id.arrayLayout).performClick()
        AppTestServers.idle()
        list(detail, R.id.recyclerView)!!.getChildAt(1).findViewById<View>(R.id.btn_more_right).performClick()
        AppTestServers.idle()
        val popup = shadowOf(AppTestServers.app).latestPopupWindow as com.melrefen.airlines.ui.rightv2.RightPopupV2
        val texts = {
            popup.contentView.apply { measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1480, View.MeasureSpec.EXACTLY)); layout(0, 0, 720, 1480) }
            views(popup.recyclerView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        }
        val tabs = views(popup.recyclerView).filterIsInstance<com.google.android.material.tabs.TabLayout>().single()
        assertEquals(listOf("成人", "儿童"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(texts().toString(), "成人免费托运20公斤" in texts() && "儿童免费托运10公斤" !in texts())
        tabs.getTabAt(1)!!.select()
        AppTestServers.idle()
        assertTrue(texts().toString(), "儿童免费托运10公斤" in texts() && "成人免费托运20公斤" !in texts())
        val root = popup.contentView
        java.io.File("target/screens").mkdirs()
        android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888).also { root.draw(android.graphics.Canvas(it)) }
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, java.io.File("target/screens/rights-tab-line.png").outputStream())
    }

    @Test
    fun couponHintJudgesTheAdultFare() {
        val detail = openDetail("PEK" to "首都国际机场", "SHA" to "虹桥国际机场", "13700000001")   // ML1501, Y 1700 and M 760 (+80 taxes)
        val hints = { economyItems(detail).map { it.availableCoupon?.couponDesc } }
        assertTrue(hints().toString(), AppTestServers.awaitUntil(30_000) { hints().isNotEmpty() && null !in hints() })
        assertEquals(listOf("满1000减150", "满300减40"), hints())
    }

    @Test
    fun flightCardDetailPopupShowsTheLeg() {
        val detail = openDetail()
        val card = detail.findViewById<FlightCardView>(R.id.flightCardView)
        assertTrue(AppTestServers.awaitUntil { card.detailBtn.hasOnClickListeners() })
        card.detailBtn.performClick()
        AppTestServers.idle()
        val popup = shadowOf(AppTestServers.app).latestPopupWindow as FlightDetailPopup
        val root = popup.contentView.apply { measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1480, View.MeasureSpec.AT_MOST)); layout(0, 0, 720, measuredHeight) }
        val rows = root.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(popup.isShowing && rows.height > 0 && rows.childCount > 0)
        assertTrue(views(rows).filterIsInstance<TextView>().joinToString { it.text }, views(rows).any { it is TextView && "ML1301" in it.text })
        root.findViewById<View>(R.id.closeBtn).performClick()
        assertTrue(!popup.isShowing)
    }

    /** The shown tips (or views [id]) of the transfer nodes in the flight card's detail popup of the connection first flying
     *  [flightNo], searched from the home tab [from] -> [to]. */
    private fun transferNodeTips(from: String, to: String, flightNo: String, id: Int = R.id.tv_union_check_in_detail): () -> List<String> {
        val main = Robolectric.buildActivity(com.melrefen.airlines.ui.main.MainActivity::class.java).setup().get()
        AppTestServers.idle(java.time.Duration.ofSeconds(1))
        HomeSearchToResultTest.pickAirport(main, "出发城市", from)
        HomeSearchToResultTest.pickAirport(main, "到达城市", to)
        ComposeTaps.tap(main, "查询机票")
        val result = Robolectric.buildActivity(QueryResultActivity::class.java, AppTestServers.awaitStarted()!!).setup().get()
        assertTrue(AppTestServers.awaitUntil(30_000) { ComposeTaps.texts(result).any { flightNo in it } })
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        ComposeTaps.clickRowShowing(result, flightNo)
        val card = Robolectric.buildActivity(FlightDetailActivity::class.java, AppTestServers.awaitStarted()!!).setup().get()
            .findViewById<FlightCardView>(R.id.flightCardView)
        assertTrue(AppTestServers.awaitUntil { card.detailBtn.hasOnClickListeners() })
        card.detailBtn.performClick()
        val root = (shadowOf(AppTestServers.app).latestPopupWindow as FlightDetailPopup).contentView
        return { root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, 720, root.measuredHeight)
            views(root).filter { it.id == id && it.isShown }.map { (it as TextView).text.toString() }.filter { it.isNotBlank() } }
    }

    /** The connecting search's PEK -> CAN (ML1501, then ML1305 at SHA): the transfer node shows the through check-in
     *  tip (HQPromotion THROUGH-CHECKIN). */
    @Test
    fun connectingCardNodeShowsItsCheckInTip() {
        val tips = transferNodeTips("首都国际机场", "广州", "ML1501")
        assertTrue(AppTestServers.awaitUntil { tips() == listOf("本航班中转可联程值机，行李直挂目的地") })
    }

    /** The same connection's transfer node reads its stay at SHA: ML1501 lands at 12:15, ML1305 leaves at 20:30. */
    @Test
    fun connectingCardNodeReadsItsStay() {
        val stays = transferNodeTips("首都国际机场", "广州", "ML1501", R.id.stopDurationView)
        assertTrue(AppTestServers.awaitUntil { stays() == listOf("停留8h15m") })
    }

    /** The international search PEK -> BKK lists the OJ connection ML1101, then ML8801 at HAK, its bags checked through
     *  (baggage code "through"): with no through check-in tip abroad, the transfer node shows the baggage tip (HQPromotion jxlzd). */
    @Test
    fun connectingCardNodeShowsItsBaggageTip() {
        val tips = transferNodeTips("首都国际机场", "曼谷", "ML1101")
        assertTrue(AppTestServers.awaitUntil { tips() == listOf("中转行李无需提取，直挂目的地") })
    }

    @Test
    fun flightCardMealsPopupShowsTheLegsMeal() {
        val detail = openDetail("HAK" to "海口", "BKK" to "曼谷")   // ML8801, international: its card has the meals button
        val card = detail.findViewById<FlightCardView>(R.id.flightCardView)
        assertTrue(AppTestServers.awaitUntil { card.mealsBtn.isShown && card.mealsBtn.hasOnClickListeners() })
        card.mealsBtn.performClick()
        AppTestServers.idle()
        val popup = shadowOf(AppTestServers.app).latestPopupWindow as FlightMealsPopup
        val root = popup.contentView.apply { measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1480, View.MeasureSpec.EXACTLY)); layout(0, 0, 720, 1480) }
        android.graphics.Bitmap.createBitmap(720, 1480, android.graphics.Bitmap.Config.ARGB_8888).also { root.draw(android.graphics.Canvas(it)) }
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, java.io.File("target/screens").apply { mkdirs() }.resolve("flight-meals.png").outputStream())
        val rows = root.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(popup.isShowing && rows.height > 0 && rows.childCount == 1)
        assertEquals(listOf("ML8801", "中式热餐"), listOf(R.id.tvFlightNo, R.id.tvMeals).map { rows.getChildAt(0).findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun adTagOpensItsPage() {
        val detail = openDetail()
        val tag = detail.findViewById<View>(R.id.adTag)
        assertTrue(AppTestServers.awaitUntil { tag.isShown && tag.hasOnClickListeners() })
        // the tag above the flight card leaves the cabin pager on its default (economy) page, priced
        assertTrue(AppTestServers.awaitUntil { economyItems(detail).isNotEmpty() && economyItems(detail).none { it.productPrice.isNullOrBlank() } })
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        tag.performClick()
        assertEquals(System.getProperty("melrefen.backend.url") + "/h5/index.html?ad=SHA-CAN", AppTestServers.awaitStarted()?.getStringExtra("KEY_H5_URL"))
    }

    @Test
    fun plusFaresShowTheirMemberTips() {
        val detail = openDetail("CAN" to "广州", "HAK" to "海口", "13700000001")
        assertTrue(AppTestServers.awaitUntil { economyItems(detail).count { it.plusAd != null } == 2 })
        // each fare's book button: the Plus tip its CMS product names (PLUS-666, then PLUS-66666), content and buttons shown
        for ((row, ids) in listOf(0 to listOf(R.id.tvContent, R.id.cancelButton, R.id.buyButton),
                1 to listOf(R.id.tv_plus_member_content, R.id.dlcb_plus_member_cancel, R.id.dlcb_plus_member_buy))) {
            list(detail, R.id.recyclerView)!!.getChildAt(row).findViewById<View>(R.id.tv_to_select).performClick()
            assertTrue(AppTestServers.awaitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(ids[0])?.isShown == true })
            val tip = ShadowDialog.getLatestDialog()
            assertEquals(if (row == 0) listOf("该价格为Plus会员专享，开通Plus会员后即可预订。", "再想想", "开通Plus会员")
                else listOf("该价格为Plus畅享卡会员专享，开通畅享卡后即可预订。", "再想想", "开通畅享卡"),
                ids.map { tip.findViewById<TextView>(it).text.toString() })
            tip.findViewById<View>(ids[1]).performClick()
            assertTrue(!tip.isShowing)
        }
    }

    /** An H5 page's round-trip query of the OJ source, as its query plugin builds it: ML1501's M fare (760) carries the
     *  member-day price 680; its book button opens the activity price chooser (both prices, the choose tip), and the
     *  member-day price chosen there closes it and goes on to the return flights. */
    @Test
    fun memberDayFareOpensTheActivityPriceChooser() {
        PayOrderJobTest.logIn("13800000001")
        val day = java.time.LocalDate.now().plusDays(3)
        val query = com.melrefen.airlines.h5.plugin.model.QueryObjectInfo().apply { orgCode = "PEK"; dstCode = "SHA"
            depDate = day.toString(); nextDate = day.plusDays(2).toString(); adultCount = 1; tripType = 2; searchSource = "OJ" }
        val result = Robolectric.buildActivity(QueryResultActivity::class.java, android.content.Intent(AppTestServers.app, QueryResultActivity::class.java)
            .putExtra(QueryResultActivity.EXTRA_INPUT_KEY_PARAMINFO, com.melrefen.airlines.ui.flight.search.SearchFlightUtils.fromQueryInfo(query))).setup().get()
        assertTrue(AppTestServers.awaitUntil(30_000) { "会员日：¥680+" in ComposeTaps.texts(result) })
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        ComposeTaps.clickRowShowing(result, "ML1501")
        val detail = Robolectric.buildActivity(FlightDetailActivity::class.java, AppTestServers.awaitStarted()!!).setup().get()
        val member = { (list(detail, R.id.recyclerView)?.adapter as MultiTypeAdapter?)?.items.orEmpty().indexOfFirst { it is FlightPriceItem && it.pricePoint.isMemberDayPrice } }
        assertTrue(AppTestServers.awaitUntil(30_000) { member() >= 0 })
        list(detail, R.id.recyclerView)!!.getChildAt(member()).findViewById<View>(R.id.btn_select).performClick()
        val chooser = { fragments(detail.supportFragmentManager).filterIsInstance<ChooseActivityPriceDialog>() }
        assertTrue(AppTestServers.awaitUntil { chooser().isNotEmpty() })
        val root = chooser().single().dialog!!.window!!.decorView
        assertEquals(listOf(detail.getString(R.string.ticket_book__choose_original), "¥760", "会员价（会员日）", "¥680", "请选择价格"),
            listOf(R.id.tv_first_line, R.id.tv_first_price, R.id.tv_second_line, R.id.tv_second_price, R.id.tv_book_choose_tips)
                .map { root.findViewById<TextView>(it).takeIf { v -> v.isShown }?.text.toString() })
        root.findViewById<View>(R.id.secondItem).performClick()
        assertEquals(QueryResultActivity::class.java.name, AppTestServers.awaitStarted()?.component?.className)
        assertTrue(chooser().isEmpty())
    }
}
