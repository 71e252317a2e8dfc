package com.melrefen.airlines.ui.flight.result

import android.view.View
import android.view.ViewGroup
import com.melrefen.airlines.api.eye.model.flight.AirItinerarie
import com.zalnolia.hnairlib.wrap.GsonWrap
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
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

/** The result list's marks of the stand-in's seats, fares and flights, and its member ad, searched from the home tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FlightListMarksJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    /** HAK -> CAN from the home tab, the rows' marks from the stand-in's seats and fares: only ML1703 (5 seats left) reads
     *  余票紧张, and shows its stop at 湛江; ML1705 (a codeshare, no seats) reads 售罄 and its operator, shows no price and
     *  opens nothing; ML1701's row carries its M fare's member-day price under the search's tag (会员日); ML1703's detail
     *  shows 剩余5张 on its fare and its 详情 the flight's meal. */
    @Test
    fun resultRowsShowSeatsSoldOutMemberDayAndStopMarks() {
        val (result, _) = HomeSearchToResultTest.searchFromHome("HAK" to "海口", "CAN" to "广州")
        fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        fun texts(v: View) = views(v).filterIsInstance<android.widget.TextView>().filter { it.isShown }.map { it.text.toString() }
        val list = result.findViewById<androidx.recyclerview.widget.RecyclerView>(com.zalnolia.melrefen.R.id.flightListRecyclerView)
        val rows = { (0 until list.childCount).map { list.getChildAt(it) }.associateBy { row -> texts(row).firstNotNullOf { Regex("ML\\d+").find(it)?.value } } }
        assertTrue(AppTestServers.awaitUntil { ComposeTaps.frame(result); rows().size == 3 })
        assertEquals(listOf("ML1703"), rows().filterValues { "余票紧张" in texts(it) }.keys.toList())
        assertTrue(texts(rows().getValue("ML1703")).toString(), texts(rows().getValue("ML1703")).any { "湛江" in it })
        assertTrue(texts(rows().getValue("ML1701")).toString(), "会员日：¥520+" in texts(rows().getValue("ML1701")))
        val soldOut = texts(rows().getValue("ML1705"))
        assertTrue(soldOut.toString(), "售罄" in soldOut && "远帆航空实际承运ML1705" in soldOut && soldOut.none { it == "1200" })
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        views(rows().getValue("ML1705")).filterIsInstance<com.melrefen.airlines.view.FlightTopView>().single().performClick()
        AppTestServers.idle()
        assertEquals(null, shadowOf(AppTestServers.app).nextStartedActivity)
        // ML1703's detail: its fare's seats left, and the flight card's 详情 with the flight's meal
        views(rows().getValue("ML1703")).filterIsInstance<com.melrefen.airlines.view.FlightTopView>().single().performClick()
        val detail = Robolectric.buildActivity(com.melrefen.airlines.ui.flight.detail.FlightDetailActivity::class.java, AppTestServers.awaitStarted()!!).setup().get()
        assertTrue(AppTestServers.awaitUntil(30_000) { ComposeTaps.frame(detail); "剩余5张" in texts(detail.window.decorView) })
        val card = detail.findViewById<com.melrefen.airlines.ui.flight.detail.FlightCardView>(com.zalnolia.melrefen.R.id.flightCardView)
        assertTrue(AppTestServers.awaitUntil { card.detailBtn.hasOnClickListeners() })
        card.detailBtn.performClick()
        AppTestServers.idle()
        val popup = shadowOf(AppTestServers.app).latestPopupWindow.contentView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1480, View.MeasureSpec.AT_MOST)); layout(0, 0, 720, measuredHeight) }
        assertTrue(texts(popup).toString(), texts(popup).any { "点心" in it })
    }

    /** PEK -> CAN from the home tab lists only connections (ML1501, then ML1305 at SHA; ML1101, then ML1701 or ML1703 at
     *  HAK): each row reads the taxes of both its legs (2 x ¥80). */
    @Test
    fun connectionRowsReadBothLegsTaxes() {
        val main = Robolectric.buildActivity(com.melrefen.airlines.ui.main.MainActivity::class.java).setup().get()
        AppTestServers.idle(java.time.Duration.ofSeconds(1))
        HomeSearchToResultTest.pickAirport(main, "出发城市", "首都国际机场")
        HomeSearchToResultTest.pickAirport(main, "到达城市", "广州")
        ComposeTaps.tap(main, "查询机票")
        val result = Robolectric.buildActivity(QueryResultActivity::class.java, AppTestServers.awaitStarted()!!).setup().get()
        val taxes = { ComposeTaps.texts(result).filter { it.startsWith("税费") } }
        assertTrue(AppTestServers.awaitUntil(30_000) { "ML1501" in HomeSearchToResultTest.shown(result) && taxes().size == 3 })
        assertEquals(List(3) { "税费¥160" }, taxes())
    }

    /** The result list shows the member ad of its tab (recommend, type flightList), which opens its link. */
    @Test
    fun listShowsTheMemberAdOfItsTab() {
        val (result, _) = HomeSearchToResultTest.searchFromHome()
        assertTrue(AppTestServers.awaitUntil { result.findViewById<View>(com.zalnolia.melrefen.R.id.memberAdLayout).isShown })
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        result.findViewById<View>(com.zalnolia.melrefen.R.id.memberAdView).performClick()
        assertTrue(AppTestServers.awaitStarted()!!.getStringExtra("KEY_H5_URL")!!.endsWith("/h5/index.html?plus=2"))
    }

    /** A searched itinerary goes through Java serialization whole: its fare's brand, benefits and passenger prices too. */
    @Test
    fun searchedItineraryWithBrandAndBenefitsSerializes() {
        val itinerary = GsonWrap.fromJson("""{"id":"ML1701","checkInfo":{"title":"可值机"},"flightSegments":[{"stopInfoCitys":[{"cityName":"湛江"}]}],
            "airItineraryPrices":[{"brand":{"brandRefId":"PLUS"},"benefits":[{"code":"BAG","previewContext":{"img":"b.png"}}],
            "travelerPrices":[{"travelerType":"ADT","farePrices":[{"ruleInfos":[{"description":"退改"}]}],"taxs":[{"code":"CN"}],"details":[{"index":1}]}],
            "chooseRightTable":[{"code":"SEAT"}],"flightBookingClasses":[{"bookingClass":"Y"}]}]}""", AirItinerarie::class.java)
        val bytes = java.io.ByteArrayOutputStream().also { java.io.ObjectOutputStream(it).writeObject(itinerary) }.toByteArray()
        val copy = java.io.ObjectInputStream(bytes.inputStream()).readObject() as AirItinerarie
        assertEquals("PLUS", copy.airItineraryPrices!!.single().brand!!.brandRefId)
    }
}
