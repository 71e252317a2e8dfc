package com.melrefen.airlines.ui.flight.result

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.melrefen.airlines.ui.airport.AirportListActivity
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Compose screens as a user meets them: find nodes by the text they show, tap them, draw frames. */
object ComposeTaps {
    private fun roots(v: View): List<View> = when (v) {
        is RootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    /** The texts [activity] shows, after drawing a frame (Compose lays out new content while drawing). */
    fun texts(activity: Activity): List<String> = frame(activity).let {
        roots(activity.window.decorView).flatMap { r -> nodes((r as RootForTest).semanticsOwner.unmergedRootSemanticsNode) }
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } } + textViews(activity.window.decorView)
    }

    private fun textViews(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is android.widget.TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { textViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Clicks the list row (RecyclerView item, or the part of it that takes taps) holding a TextView that shows [text]. */
    fun clickRowShowing(activity: Activity, text: String) {
        fun find(v: View): View? = when {
            v is android.widget.TextView && v.text.contains(text) -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v: View = find(activity.window.decorView) ?: throw AssertionError("no row shows $text")
        while (v.parent !is androidx.recyclerview.widget.RecyclerView && !v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        AppTestServers.idle()
    }

    fun frame(activity: Activity) {
        val d = activity.window.decorView
        d.draw(Canvas(Bitmap.createBitmap(d.width, d.height, Bitmap.Config.ARGB_8888)))
        AppTestServers.idle()
    }

    /** Taps (touch down and up at its centre) the first laid-out node showing exactly [text]. */
    fun tap(activity: Activity, text: String) {
        frame(activity)
        for (root in roots(activity.window.decorView)) {
            val node = nodes((root as RootForTest).semanticsOwner.unmergedRootSemanticsNode).firstOrNull { n ->
                n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && n.boundsInRoot.width > 0 } ?: continue
            touch(root, node)
            return
        }
        throw AssertionError("no node shows '$text'; shown: ${texts(activity)}")
    }

    /** Taps the nearest node that takes clicks laid out right of the node showing exactly [text], on its line (an icon beside a label); none while no such node is laid out. */
    fun tapRightOf(activity: Activity, text: String) {
        frame(activity)
        for (root in roots(activity.window.decorView)) {
            val all = nodes((root as RootForTest).semanticsOwner.unmergedRootSemanticsNode)
            val label = all.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && n.boundsInRoot.width > 0 }?.boundsInRoot ?: continue
            val node = all.filter { n -> SemanticsActions.OnClick in n.config && n.boundsInRoot.left >= label.right &&
                n.boundsInRoot.top < label.center.y && n.boundsInRoot.bottom > label.center.y }.minByOrNull { it.boundsInRoot.left } ?: continue
            touch(root, node)
            return
        }
    }

    /** Touch down and up at [node]'s centre. */
    private fun touch(root: View, node: SemanticsNode) {
        val c = node.boundsInRoot.center
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c.x, c.y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, c.x, c.y, 0))
        AppTestServers.idle()
    }
}

/** Jobs 5, 6, 8, 9 from the home tab: both airports picked in the airport list, the search button opens the
 *  result list, which shows the flights the backend stand-in finds for that route and date; a tapped flight
 *  opens its detail screen with its cabins priced. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeSearchToResultTest {
    companion object {
        @BeforeClass @JvmStatic fun start() {
            // ML1402 HAK -> PVG flies Monday to Saturday, ML1406 on Sundays only: the date strip's days list other flights
            AppTestServers.dataEdit = { data ->
                val flights = data.getAsJsonArray("flights")
                val ml1402 = flights.map { it.asJsonObject }.first { it["flightNo"].asString == "ML1402" }
                flights.add(ml1402.deepCopy().apply { addProperty("flightNo", "ML1406"); add("days", com.google.gson.JsonArray().apply { add(7) }) })
                ml1402.add("days", com.google.gson.JsonArray().apply { (1..6).forEach { add(it) } })
                // the second member's (13700000001) two coupons and PEK -> HAK's activity: the detail's hints
                for ((code, amount, min) in listOf(Triple("CP3101", 90, 900), Triple("CP3102", 260, 2000)))
                    data.getAsJsonArray("coupons").add(com.google.gson.JsonParser.parseString("""{"couponCode": "$code", "owner": "2800000002", "name": "机票立减券",
                        "title": "满${min}减$amount", "amount": $amount, "minAmount": $min, "startDate": "2024-01-01", "endDate": "2099-12-31", "used": false}"""))
                data.getAsJsonObject("flightActivities").add("PEK-HAK", com.google.gson.JsonParser.parseString("""[{"activityCode": "VIP2026", "activityType": 4,
                    "activityValue": "1", "label": "购票赠美兰贵宾厅", "intro": "购票即赠美兰机场贵宾厅一次", "desc": "活动期间购买北京至海口航班机票，每位成人乘客赠送美兰机场贵宾厅一次。"}]"""))
                // 上海 (SHA: 虹桥 and 浦东) as a city entry of the airport list
                data.add("cities", com.google.gson.JsonParser.parseString("""[{"code": "SHA", "siteType": "0", "name": "上海", "shortName": "上海", "displayName": "上海",
                    "city": "上海", "cityEn": "Shanghai", "nameEn": "Shanghai", "cityCode": "SHA", "pinyin": "shanghai", "shortCut": "sh", "headLetter": "S",
                    "countryCode": "CN", "countryName": "中国", "areaType": "__CN__", "inter": false, "hot": "0", "hasSibling": false}]"""))
            }
            AppTestServers.start()
        }
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()

        /** Taps the home search box's [field], picks [airport] in the airport list it opens and hands the pick back. */
        internal fun pickAirport(main: Activity, field: String, airport: String) = pickAirport(main, airport) { ComposeTaps.tap(main, field) }

        /** Opens the airport list on [main] with [open], picks [airport] there and hands the pick back. */
        internal fun pickAirport(main: Activity, airport: String, open: () -> Unit) {
            open()
            val pick = shadowOf(main).nextStartedActivityForResult
            assertEquals(AirportListActivity::class.java.name, pick.intent.component?.className)
            val list = Robolectric.buildActivity(AirportListActivity::class.java, pick.intent).setup().get()
            // an international airport (or city) of the stand-in's data is on the list's second page (港澳台/国际); a
            // domestic one on the first, however long a busy machine takes to load it
            val inter = com.google.gson.JsonParser.parseString(AppTestServers.dataCopy.readText()).asJsonObject.getAsJsonArray("airports")
                .map { it.asJsonObject }.any { (it["name"].asString == airport || it["city"].asString == airport) && it["inter"].asBoolean }
            if (inter && AppTestServers.awaitUntil { "港澳台/国际" in ComposeTaps.texts(list) }) ComposeTaps.tap(list, "港澳台/国际")
            AppTestServers.awaitUntil(60_000) { airport in ComposeTaps.texts(list) }
            ComposeTaps.tap(list, airport)
            AppTestServers.awaitUntil { list.isFinishing }
            shadowOf(main).receiveResult(pick.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
            AppTestServers.idle()
        }

        /** The flight numbers the stand-in's data file runs on [date] from [org] to [dst] airport. */
        internal fun backendFlights(org: String, dst: String, date: java.time.LocalDate): List<String> =
            com.google.gson.JsonParser.parseString(java.io.File(backend.BackendServer.DEFAULT_DATA).readText()).asJsonObject
                .getAsJsonArray("flights").map { it.asJsonObject }
                .filter { f -> f["origin"].asString == org && f["destination"].asString == dst &&
                    f.getAsJsonArray("days").any { it.asInt == date.dayOfWeek.value } }
                .map { it["flightNo"].asString }.sorted()

        /** Home tab search PEK -> HAK (or [from] -> [to], on [day] picked in the date field's calendar) -> the result
         *  list shows the stand-in's flights (jobs 5, 6, 8); [atHome] runs on the filled form; returns the list and those flight numbers. */
        internal fun searchFromHome(from: Pair<String, String> = "PEK" to "首都国际机场", to: Pair<String, String> = "HAK" to "海口",
                                   day: java.time.LocalDate? = null, atHome: (MainActivity) -> Unit = {}): Pair<QueryResultActivity, List<String>> {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            AppTestServers.idle(Duration.ofSeconds(1))
            pickAirport(main, "出发城市", from.second)
            pickAirport(main, "到达城市", to.second)
            if (day != null) {   // the date field's calendar, that day tapped there
                ComposeTaps.tap(main, ComposeTaps.texts(main).first { "daytext" in it || Regex("\\d+月\\d+日").containsMatchIn(it) })
                val pick = shadowOf(main).nextStartedActivityForResult
                val cal = Robolectric.buildActivity(com.melrefen.airlines.ui.pricecalendar.SelectDateActivity::class.java, pick.intent).setup().get()
                (cal.findViewById<com.melrefen.airlines.calendar.DayPickerView>(com.zalnolia.melrefen.R.id.dayPickerView).adapter
                    as com.melrefen.airlines.calendar.SimpleMonthAdapter).onDayClick(null, com.melrefen.airlines.calendar.SimpleMonthAdapter.CalendarDay(day.year, day.monthValue - 1, day.dayOfMonth))
                AppTestServers.awaitUntil { cal.isFinishing }
                shadowOf(main).receiveResult(pick.intent, shadowOf(cal).resultCode, shadowOf(cal).resultIntent)
                AppTestServers.idle()
            }
            atHome(main)
            ComposeTaps.tap(main, if ("普通购票" in ComposeTaps.texts(main)) "普通购票" else "查询机票")   // a round trip's plain search
            val query = AppTestServers.awaitStarted()!!
            assertEquals(QueryResultActivity::class.java.name, query.component?.className)
            val params = query.getParcelableExtra<com.melrefen.airlines.data.model.flight.SearchFlightParams>(QueryResultActivity.EXTRA_INPUT_KEY_PARAMINFO)!!
            assertEquals(from.first to to.first, params.orgCode to params.dstCode)
            if (day != null) assertEquals(day.toString(), params.segments[0].depLocalDate.toString())
            val result = Robolectric.buildActivity(QueryResultActivity::class.java, query).setup().get()
            val shown = { ComposeTaps.texts(result).flatMap { Regex("ML\\d+").findAll(it).map { m -> m.value }.toList() }.sorted() }
            AppTestServers.awaitUntil(30_000) { shown().isNotEmpty() }
            val expected = backendFlights(from.first, to.first, params.segments[0].depLocalDate.let { java.time.LocalDate.of(it.year, it.monthValue, it.dayOfMonth) })
            assertTrue(expected.isNotEmpty())
            assertEquals(expected, shown())
            return result to expected
        }

        /** The result list of a one-way cash search [org] -> [dst] on [day], opened as the search form opens it. */
        private fun openList(org: String, dst: String, day: org.threeten.bp.LocalDate): QueryResultActivity =
            Robolectric.buildActivity(QueryResultActivity::class.java, android.content.Intent(AppTestServers.app, QueryResultActivity::class.java)
                .putExtra(QueryResultActivity.EXTRA_INPUT_KEY_PARAMINFO, com.melrefen.airlines.data.model.flight.SearchFlightParams.create(
                    org, dst, 1, 0, 0, com.melrefen.airlines.data.model.TripType.ONE_WAY, day))).setup().get()

        /** The flight numbers [result] shows, top to bottom. */
        internal fun shown(result: Activity) = ComposeTaps.texts(result).flatMap { Regex("ML\\d+").findAll(it).map { m -> m.value }.toList() }

        /** Home tab search PEK -> HAK -> the result list -> the first flight's detail screen (jobs 5, 6, 8, 9);
         *  returns that screen and its flight number. */
        fun searchAndOpenDetail(from: Pair<String, String> = "PEK" to "首都国际机场", to: Pair<String, String> = "HAK" to "海口",
                                day: java.time.LocalDate? = null, atHome: (MainActivity) -> Unit = {}): Pair<com.melrefen.airlines.ui.flight.detail.FlightDetailActivity, String> {
            val (result, expected) = searchFromHome(from, to, day, atHome)
            // result -> detail: the tapped flight's detail screen (job 9)
            generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList() // the airport lists opened before
            ComposeTaps.clickRowShowing(result, expected[0])
            val detail = AppTestServers.awaitStarted()!!
            assertEquals(com.melrefen.airlines.ui.flight.detail.FlightDetailActivity::class.java.name, detail.component?.className)
            val screen = Robolectric.buildActivity(com.melrefen.airlines.ui.flight.detail.FlightDetailActivity::class.java, detail).setup().get()
            AppTestServers.awaitUntil { ComposeTaps.texts(screen).any { expected[0] in it } }
            assertTrue(ComposeTaps.texts(screen).any { expected[0] in it })
            return screen to expected[0]
        }
    }

    /** The case's windows closed: its background work landing after it could lay them out in the next case's Robolectric
     *  set-up, before that case has an ActivityThread (a NullPointerException before its first line). */
    @After fun closeWindows() = android.view.WindowManagerGlobal.getInstance().run {
        viewRootNames.forEach { removeView(getRootView(it), true) }
    }

    @Test
    fun homeSearchListsTheBackendFlightsOfRouteAndDate() {
        val (screen, flightNo) = searchAndOpenDetail()
        // its cabins, as the screen's refresh of that flight from the stand-in prices them (first class first)
        val vm = androidx.lifecycle.ViewModelProvider(screen)[com.melrefen.airlines.ui.flight.detail.FlightDetailViewModel::class.java]
        var tab: com.melrefen.airlines.ui.flight.detail.CabinTab? = null
        vm.cabinTabsLive().observe(screen) { tab = it }
        val item = vm.dataManger().getFlightData().requireSelectedFlight()
        AppTestServers.awaitUntil { tab != null && item.dataStatus != "data_status_loading" }
        val pages = tab!!.pages.map { it as com.melrefen.airlines.ui.flight.detail.FlightPage }
        assertEquals(backendLowestFares(flightNo).map { true to "¥$it" }, pages.map { it.enable to it.price?.removeSuffix("+") })
        // the screen's cabin tabs show those pages, the default cabin (economy) selected
        AppTestServers.awaitUntil { screen.viewPager.adapter?.itemCount == pages.size }
        assertEquals(pages.indexOfLast { it.cabinClass == com.melrefen.airlines.data.model.CabinClass.ECONOMY }, screen.viewPager.currentItem)
        assertEquals(pages.size, screen.findViewById<com.google.android.material.tabs.TabLayout>(com.zalnolia.melrefen.R.id.tabLayout).tabCount)
        // the page stays open while its search stands; once the search is marked loading (a nearby search cleared its flights) it closes
        assertFalse(screen.isFinishing)
        vm.dataManger().updateNearbyFlag(true)
        assertTrue(AppTestServers.awaitUntil { screen.isFinishing })
    }

    /** 上海 picked as a city (the airport list's city entry) for the origin, 广州 for the destination: the search asks the
     *  stand-in for flights from the city SHA (originType 0), to the airport CAN (1), and lists SHA -> CAN's flights. */
    @Test
    fun cityPickedAsOriginIsSearchedAsACity() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestServers.idle(Duration.ofSeconds(1))
        pickAirport(main, "出发城市", "上海")
        pickAirport(main, "到达城市", "广州")
        ComposeTaps.tap(main, "查询机票")
        val result = Robolectric.buildActivity(QueryResultActivity::class.java, AppTestServers.awaitStarted()!!).setup().get()
        assertTrue(AppTestServers.awaitUntil(30_000) { shown(result).isNotEmpty() })
        assertEquals(listOf("ML1301", "ML1303", "ML1305"), shown(result).sorted())
        val sent = (AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppTestServers) as backend.BackendServer)
            .lastData("/ticket/lfs/airLowFareSearch")!!.getAsJsonArray("originDestinations")[0].asJsonObject
        assertEquals(listOf("SHA", "0", "CAN", "1"), listOf("origin", "originType", "destination", "destinationType").map { sent[it].asString })
    }

    /** The result list's sort items cycle: a first tap on the time item lists the earliest flight first, a second the
     *  latest first; the price item likewise lowest and then highest fare first. */
    @Test
    fun sortItemsTurnDescendingOnSecondTap() {
        val (result, _) = searchFromHome("SHA" to "虹桥国际机场", "CAN" to "广州")
        fun cycle(type: com.melrefen.airlines.data.model.flight.SortFilterType, asc: List<String>, ascLabel: Int, descLabel: Int) {
            val item = items(result.window.decorView).first { it.selectType == type }
            val text = { item.findViewById<android.widget.TextView>(com.zalnolia.melrefen.R.id.conditional_text).text.toString() }
            item.performClick()
            AppTestServers.awaitUntil { shown(result) == asc }
            assertEquals(result.getString(ascLabel) to asc, text() to shown(result))
            item.performClick()
            AppTestServers.awaitUntil { shown(result) == asc.reversed() }
            assertEquals(result.getString(descLabel) to asc.reversed(), text() to shown(result))
        }
        // ML1303 07:10 880, ML1301 09:00 680, ML1305 20:30 780 (economy)
        cycle(com.melrefen.airlines.data.model.flight.SortFilterType.TIME, listOf("ML1303", "ML1301", "ML1305"),
            com.zalnolia.melrefen.R.string.ticket_book__query_result__fly_time_asc, com.zalnolia.melrefen.R.string.ticket_book__query_result__fly_time_desc)
        cycle(com.melrefen.airlines.data.model.flight.SortFilterType.PRICE, listOf("ML1301", "ML1305", "ML1303"),
            com.zalnolia.melrefen.R.string.ticket_book__query_result__price_asc, com.zalnolia.melrefen.R.string.ticket_book__query_result__price_desc)
    }

    /** Each result row is the flight card of FlightView: its flight number with the marks of its services (meals on all,
     *  ML1301's internet, ML1303's LAN) and, above, its lowest price. */
    @Test
    fun resultRowsShowTheirServiceMarks() {
        val (result, _) = searchFromHome("SHA" to "虹桥国际机场", "CAN" to "广州")
        fun <T : View> all(v: View, type: Class<T>): List<T> = (if (type.isInstance(v)) listOf(type.cast(v)) else emptyList()) +
            if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it), type) } else emptyList()
        val icons = listOf("wifi", "lan", "meal").associateWith { name -> (result.getDrawable(result.resources.getIdentifier("ic_$name", "drawable",
            result.packageName)) as android.graphics.drawable.BitmapDrawable).bitmap }
        val list = result.findViewById<androidx.recyclerview.widget.RecyclerView>(com.zalnolia.melrefen.R.id.flightListRecyclerView)
        val rows = { (0 until list.childCount).map { list.getChildAt(it) }.associateBy { row ->
            all(row, android.widget.TextView::class.java).firstNotNullOf { Regex("ML\\d+").find(it.text)?.value } } }
        fun marks(row: View) = all(all(row, com.melrefen.airlines.view.FlightBottomView::class.java).single(), android.widget.ImageView::class.java)
            .mapNotNull { iv -> (iv.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.let { b -> icons.entries.firstOrNull { it.value.sameAs(b) }?.key } }.sorted()
        assertTrue(AppTestServers.awaitUntil { ComposeTaps.frame(result); rows().size == 3 })
        assertEquals(mapOf("ML1301" to listOf("meal", "wifi"), "ML1303" to listOf("lan", "meal"), "ML1305" to listOf("meal")), rows().mapValues { marks(it.value) })
        val top = all(rows().getValue("ML1301"), com.melrefen.airlines.view.FlightTopView::class.java).single()
        assertTrue(all(top, android.widget.TextView::class.java).any { it.isShown && it.text.toString() == "680" })
    }

    /** A day tapped in the result list's date strip is selected, searched and listed; a tap back lists the first day again. */
    @Test
    fun dateStripSearchesTheTappedDay() {
        val saturday = generateSequence(org.threeten.bp.LocalDate.now().plusDays(1)) { it.plusDays(1) }.first { it.dayOfWeek == org.threeten.bp.DayOfWeek.SATURDAY }
        val result = openList("HAK", "PVG", saturday)
        val vm = androidx.lifecycle.ViewModelProvider(result)[FlightListViewModel::class.java]
        for ((day, flightNo) in listOf(saturday to "ML1402", saturday.plusDays(1) to "ML1406", saturday to "ML1402")) {
            if (day != vm.calendarState.value.selectedDate) ComposeTaps.tap(result, day.format(org.threeten.bp.format.DateTimeFormatter.ofPattern("MM-dd")))
            AppTestServers.awaitUntil(30_000) { shown(result) == listOf(flightNo) }
            assertEquals(listOf(flightNo) to day, shown(result) to vm.calendarState.value.selectedDate)
        }
    }

    /** A route without flights of its own (PVG -> CAN) lists the stand-in's nearby-airport group (SHA -> CAN); its closing
     *  row opens the result list of that route, and a flight's detail opened from that list stays open. */
    @Test
    fun nearbyGroupOpensItsRouteWhoseDetailStaysOpen() {
        val day = org.threeten.bp.LocalDate.now().plusDays(3)
        val result = openList("PVG", "CAN", day)
        val sha = listOf("ML1301", "ML1303", "ML1305")
        assertTrue(AppTestServers.awaitUntil(30_000) { shown(result).sorted() == sha })
        // the group's closing row, below the flights' cards: the list scrolled to its end
        val rows = result.findViewById<androidx.recyclerview.widget.RecyclerView>(com.zalnolia.melrefen.R.id.flightListRecyclerView)
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        assertTrue(AppTestServers.awaitUntil { "查看上海至广州全部航班" in ComposeTaps.texts(result) })
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        ComposeTaps.clickRowShowing(result, "查看上海至广州全部航班")
        val near = AppTestServers.awaitStarted()!!
        val params = near.getParcelableExtra<com.melrefen.airlines.data.model.flight.SearchFlightParams>(QueryResultActivity.EXTRA_INPUT_KEY_PARAMINFO)!!
        assertEquals(listOf(QueryResultActivity::class.java.name, "SHA", "CAN", day.toString(), "true"), listOf(near.component?.className,
            params.orgCode, params.dstCode, params.segments[0].depLocalDate.toString(), near.getBooleanExtra("extra_key_from_nearby", false).toString()))
        val list = Robolectric.buildActivity(QueryResultActivity::class.java, near).setup().get()
        assertTrue(AppTestServers.awaitUntil(30_000) { shown(list).sorted() == sha })
        ComposeTaps.clickRowShowing(list, "ML1305")
        val detail = AppTestServers.awaitStarted()!!
        val screen = Robolectric.buildActivity(com.melrefen.airlines.ui.flight.detail.FlightDetailActivity::class.java, detail).setup().get()
        assertTrue(AppTestServers.awaitUntil { ComposeTaps.texts(screen).any { "ML1305" in it } })
        AppTestServers.idle(Duration.ofSeconds(2))
        assertFalse(screen.isFinishing)
    }

    /** The search form's help icon (beside the child item's ages) opens the age description popup with the stand-in's CMS tip. */
    @Test
    fun ageHelpOfTheSearchFormShowsTheAgeNote() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the icon opens the note once the CMS tip has come (a busy JVM may take more than a second)
        assertTrue(AppTestServers.awaitUntil { ComposeTaps.tapRightOf(main, "2-12岁"); shadowOf(AppTestServers.app).latestPopupWindow != null })
        val popup = shadowOf(AppTestServers.app).latestPopupWindow as com.melrefen.airlines.ui.flight.search.AboutAgePopup
        val content = popup.contentView.findViewById<android.widget.TextView>(com.zalnolia.melrefen.R.id.about_age_content)
        assertTrue(popup.isShowing && content.isShown && content.height > 0)
        assertEquals("儿童：2周岁（含）至12周岁（不含）", content.text.toString().trim())
    }

    /** The home search's multi-city tab opens the multi-city form; its cabin row opens the cabin list, each cabin's name shown. */
    @Test
    fun multiCityFormListsTheCabins() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestServers.idle(Duration.ofSeconds(1))
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        ComposeTaps.tap(main, "多程")
        val started = AppTestServers.awaitStarted()!!
        assertEquals(com.melrefen.airlines.ui.flight.search.TicketBookActivity::class.java.name, started.component?.className)
        val form = Robolectric.buildActivity(com.melrefen.airlines.ui.flight.search.TicketBookActivity::class.java, started).setup().get()
        AppTestServers.idle()
        form.findViewById<View>(com.zalnolia.melrefen.R.id.rl_cabins).performClick()
        val popup = shadowOf(AppTestServers.app).latestPopupWindow as com.melrefen.airlines.ui.flight.search.CabinsPopup
        val rows = popup.contentView.findViewById<androidx.recyclerview.widget.RecyclerView>(com.zalnolia.melrefen.R.id.rv_cabins)
        assertTrue(AppTestServers.awaitUntil { popup.isShowing && rows.childCount == 2 })
        assertEquals(listOf(com.zalnolia.melrefen.R.string.bookfragment_cabintext2, com.zalnolia.melrefen.R.string.bookfragment_cabintext1).map { form.getString(it) },
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<android.widget.TextView>(com.zalnolia.melrefen.R.id.tvCabinName).text.toString() })
    }

    /** The result list's tips banner shows the stand-in's CMS route tip (SHA -> CAN); a tap opens the travel tips popup with
     *  its text, and a tap on the popup's shadow closes it. */
    @Test
    fun tipsBannerOpensTheTipsPopupItsShadowCloses() {
        val result = openList("SHA", "CAN", org.threeten.bp.LocalDate.now().plusDays(3))
        val banner = result.findViewById<View>(com.zalnolia.melrefen.R.id.ly_travel_tips)
        assertTrue(AppTestServers.awaitUntil(30_000) { banner.isShown })
        assertEquals("广州白云机场T2航站楼施工:请预留更多时间到达机场",
            result.findViewById<android.widget.TextView>(com.zalnolia.melrefen.R.id.tv_tips_one).text.toString())
        banner.performClick()
        val popup = shadowOf(AppTestServers.app).latestPopupWindow as com.melrefen.airlines.ui.flight.book.TravelTipsPopupWindow
        val web = popup.contentView.findViewById<android.webkit.WebView>(com.zalnolia.melrefen.R.id.web_content)
        assertTrue(popup.isShowing)
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("广州白云机场T2航站楼部分区域施工"))
        popup.contentView.findViewById<View>(com.zalnolia.melrefen.R.id.tv_popup_bg_shadow).performClick()
        assertFalse(popup.isShowing)
    }

    /** The result list's filter item opens the filter sheet: its categories listed beside the chosen one's conditions. */
    @Test
    fun filterItemOpensTheFilterSheet() {
        val result = openList("SHA", "CAN", org.threeten.bp.LocalDate.now().plusDays(3))
        assertTrue(AppTestServers.awaitUntil(30_000) { shown(result).isNotEmpty() })
        items(result.window.decorView).first { it.selectType == com.melrefen.airlines.data.model.flight.SortFilterType.FILTER }.performClick()
        AppTestServers.idle()
        val sheet = result.supportFragmentManager.fragments.filterIsInstance<FlightFilterDialog>().single().requireView()
        val categories = sheet.findViewById<androidx.recyclerview.widget.RecyclerView>(com.zalnolia.melrefen.R.id.rv_filter_category)
        val conditions = sheet.findViewById<androidx.recyclerview.widget.RecyclerView>(com.zalnolia.melrefen.R.id.rv_filter_condition)
        assertTrue(AppTestServers.awaitUntil { categories.childCount > 0 && conditions.childCount > 0 })
        assertTrue(listOf<View>(categories, conditions, sheet.findViewById(com.zalnolia.melrefen.R.id.tv_confirm)).all { it.isShown && it.height > 0 })
    }

    /** HAK -> PVG (one flight, 09:10) filtered to afternoon departures (筛选 -> 起飞时间 -> 下午 12:00-18:00 -> 确定): the list
     *  shows the filter's empty row, whose 清空筛选条件 brings the flight back. */
    @Test
    fun filterLeavingNoFlightOffersToClearIt() {
        val result = openList("HAK", "PVG", org.threeten.bp.LocalDate.now().plusDays(3))
        assertTrue(AppTestServers.awaitUntil(30_000) { shown(result).isNotEmpty() })
        val flights = shown(result)
        items(result.window.decorView).first { it.selectType == com.melrefen.airlines.data.model.flight.SortFilterType.FILTER }.performClick()
        AppTestServers.idle()
        val sheet = result.supportFragmentManager.fragments.filterIsInstance<FlightFilterDialog>().single().requireView()
        fun row(list: Int, text: String) = sheet.findViewById<androidx.recyclerview.widget.RecyclerView>(list).let { rows ->
            (0 until rows.childCount).map { rows.getChildAt(it) }.first { r -> views(r).any { it is android.widget.TextView && it.text.toString() == text } } }
        AppTestServers.awaitUntil { sheet.findViewById<ViewGroup>(com.zalnolia.melrefen.R.id.rv_filter_category).childCount > 0 }
        row(com.zalnolia.melrefen.R.id.rv_filter_category, "起飞时间").performClick()
        AppTestServers.idle()
        row(com.zalnolia.melrefen.R.id.rv_filter_condition, "下午 12:00-18:00").performClick()
        sheet.findViewById<View>(com.zalnolia.melrefen.R.id.tv_confirm).performClick()
        val empty = listOf("抱歉，暂无符合当前筛选条件的航班", "清空筛选条件")
        assertTrue(ComposeTaps.texts(result).toString(), AppTestServers.awaitUntil(30_000) { ComposeTaps.texts(result).containsAll(empty) && shown(result).isEmpty() })
        ComposeTaps.clickRowShowing(result, "清空筛选条件")
        assertTrue(AppTestServers.awaitUntil(30_000) { shown(result) == flights })
    }

    /** SHA -> CAN's fares shown with tax (筛选 -> 价格显示 -> 含税价 -> 确定) mark each row 含税价; on the sheet opened again
     *  (its 起飞时间 list looked at), the 含税价 chip removed and 确定 show the rows as before, without tax. */
    @Test
    fun taxChipRemovedShowsFaresWithoutTaxAgain() {
        val result = openList("SHA", "CAN", org.threeten.bp.LocalDate.now().plusDays(3))
        assertTrue(AppTestServers.awaitUntil(30_000) { shown(result).isNotEmpty() })
        val flights = shown(result)
        val taxMarks = { ComposeTaps.texts(result).filter { it == "含税价" || it.startsWith("税费") } }
        val before = taxMarks()
        fun openSheet(): View {
            items(result.window.decorView).first { it.selectType == com.melrefen.airlines.data.model.flight.SortFilterType.FILTER }.performClick()
            AppTestServers.idle()
            val sheet = result.supportFragmentManager.fragments.filterIsInstance<FlightFilterDialog>().single().requireView()
            AppTestServers.awaitUntil { sheet.findViewById<ViewGroup>(com.zalnolia.melrefen.R.id.rv_filter_category).childCount > 0 }
            return sheet
        }
        fun row(sheet: View, list: Int, text: String) = sheet.findViewById<ViewGroup>(list).let { rows ->
            (0 until rows.childCount).map { rows.getChildAt(it) }.first { r -> views(r).any { it is android.widget.TextView && it.text.toString() == text } } }
        var sheet = openSheet()
        row(sheet, com.zalnolia.melrefen.R.id.rv_filter_category, "价格显示").performClick()
        AppTestServers.idle()
        row(sheet, com.zalnolia.melrefen.R.id.rv_filter_condition, "含税价").performClick()
        sheet.findViewById<View>(com.zalnolia.melrefen.R.id.tv_confirm).performClick()
        assertTrue(taxMarks().toString(), AppTestServers.awaitUntil(30_000) { taxMarks().isNotEmpty() && taxMarks().all { it == "含税价" } })
        sheet = openSheet()
        row(sheet, com.zalnolia.melrefen.R.id.rv_filter_category, "起飞时间").performClick()
        AppTestServers.idle()
        views(sheet.findViewById(com.zalnolia.melrefen.R.id.fl_filters)).first { it is android.widget.TextView && it.text.toString() == "含税价" }.performClick()
        AppTestServers.idle()
        sheet.findViewById<View>(com.zalnolia.melrefen.R.id.tv_confirm).performClick()
        assertTrue(taxMarks().toString() + " / " + before, AppTestServers.awaitUntil(30_000) { shown(result) == flights && taxMarks() == before })
    }

    /** With the network gone (the stand-in stopped): a shown list searched again keeps its flights under the error hint
     *  (a tap searches again); a new search's list shows its error row, whose 重新搜索 closes the list back to the form. */
    @Test
    fun failedSearchShowsItsErrorRow() {
        val shownList = openList("SHA", "CAN", org.threeten.bp.LocalDate.now().plusDays(3))
        assertTrue(AppTestServers.awaitUntil(30_000) { shown(shownList).isNotEmpty() })
        val flights = shown(shownList)
        val edit = AppTestServers.dataEdit
        AppTestServers.stop()
        try {
            androidx.lifecycle.ViewModelProvider(shownList)[FlightListViewModel::class.java].search()
            assertTrue(AppTestServers.awaitUntil(30_000) { shownList.findViewById<View>(com.zalnolia.melrefen.R.id.errorHintText).isShown })
            assertEquals(flights, shown(shownList))
            val result = openList("SHA", "CAN", org.threeten.bp.LocalDate.now().plusDays(4))
            assertTrue(ComposeTaps.texts(result).toString(), AppTestServers.awaitUntil(30_000) {
                listOf(result.getString(com.zalnolia.melrefen.R.string.melrefen_common__connect_error), "重新搜索").all { it in ComposeTaps.texts(result) } })
            views(result.window.decorView).first { it.id == com.zalnolia.melrefen.R.id.searchButton && it.isShown }.performClick()
            assertTrue(result.isFinishing)
        } finally {
            AppTestServers.dataEdit = edit
            AppTestServers.start()
        }
    }

    /** With the network gone (the stand-in stopped), a shown list searched again names the failure in its error hint
     *  above the flights: the connection error's message. */
    @Test
    fun failedSearchAgainNamesItsErrorInTheHint() {
        val shownList = openList("SHA", "CAN", org.threeten.bp.LocalDate.now().plusDays(3))
        assertTrue(AppTestServers.awaitUntil(30_000) { shown(shownList).isNotEmpty() })
        val edit = AppTestServers.dataEdit
        AppTestServers.stop()
        try {
            androidx.lifecycle.ViewModelProvider(shownList)[FlightListViewModel::class.java].search()
            val hint = shownList.findViewById<android.widget.TextView>(com.zalnolia.melrefen.R.id.errorHintText)
            assertTrue(AppTestServers.awaitUntil(30_000) { hint.isShown })
            assertEquals(shownList.getString(com.zalnolia.melrefen.R.string.melrefen_common__connect_error), hint.text.toString())
        } finally {
            AppTestServers.dataEdit = edit
            AppTestServers.start()
        }
    }

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The cash list's 积分购票 tab opens the points list of the same route and date, which lists its flights. */
    @Test
    fun pointsTabOpensThePointsListOfTheRoute() {
        com.melrefen.airlines.ui.order.PayOrderJobTest.logIn()
        val day = org.threeten.bp.LocalDate.now().plusDays(3)
        val result = openList("SHA", "CAN", day)
        assertTrue(AppTestServers.awaitUntil(30_000) { shown(result).isNotEmpty() })
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        ComposeTaps.tap(result, "积分购票")
        val started = AppTestServers.awaitStarted()!!
        val params = started.getParcelableExtra<com.melrefen.airlines.data.model.flight.SearchFlightParams>(QueryResultActivity.EXTRA_INPUT_KEY_PARAMINFO)!!
        assertEquals(listOf(com.melrefen.airlines.ui.flight.resultmile.FlightExchangeListActivity::class.java.name, "SHA", "CAN", day.toString(), "true"),
            listOf(started.component?.className, params.orgCode, params.dstCode, params.segments[0].depLocalDate.toString(), params.isMile.toString()))
        val points = Robolectric.buildActivity(com.melrefen.airlines.ui.flight.resultmile.FlightExchangeListActivity::class.java, started).setup().get()
        assertTrue(AppTestServers.awaitUntil(30_000) { shown(points).sorted() == listOf("ML1301", "ML1303", "ML1305") })
    }

    /** Signed in, a search PVG -> HAK from the home tab: ML1401 (21:30) shows the stand-in's HQPromotion tags of its
     *  departure window (夜航特惠, 21:00-23:00) and its flight number (准点之星) on the cash list and on the points list of
     *  the same search; the route's switched-off 红眼特惠 and SHA -> PEK's 京沪快线 on neither. */
    @Test
    fun listRowsShowTheirCmsTags() {
        // the JVM's first app's user signed in afresh (a test that restarted the stand-in left it a dead session, which the
        // first request answered "token expired" signs out), then this app's through the login screen
        com.melrefen.airlines.business.booking.flight.detail.LegacyFlightDetailJobTest.logIn()
        com.melrefen.airlines.ui.order.PayOrderJobTest.logIn()
        val (result, _) = searchFromHome("PVG" to "浦东国际机场", "HAK" to "海口")
        val tags = { a: Activity -> ComposeTaps.texts(a).flatMap { it.split(" ") }.filter { it in setOf("夜航特惠", "准点之星", "红眼特惠", "京沪快线") }.sorted() }
        val expected = listOf("准点之星", "夜航特惠").sorted()
        assertTrue(tags(result).toString(), AppTestServers.awaitUntil(30_000) { tags(result) == expected })
        // the points list of the same search, as the 积分购票 tab opens it (pointsTabOpensThePointsListOfTheRoute taps it)
        val params = result.intent.getParcelableExtra<com.melrefen.airlines.data.model.flight.SearchFlightParams>(QueryResultActivity.EXTRA_INPUT_KEY_PARAMINFO)!!
        val points = Robolectric.buildActivity(com.melrefen.airlines.ui.flight.resultmile.FlightExchangeListActivity::class.java,
            com.melrefen.airlines.ui.flight.resultmile.FlightExchangeListActivity.newIntent(result, params.copy(isMile = true))).setup().get()
        assertTrue(tags(points).toString(), AppTestServers.awaitUntil(30_000) { shown(points) == listOf("ML1401") && tags(points) == expected })
    }

    /** The cash list's 外航购票 tab opens the list of the partner agencies' flights: the other carriers' flights of the
     *  stand-in's data file on that route (SHA -> CAN), and none of the airline's own. */
    @Test
    fun otaTabListsTheOtherCarriersFlights() {
        val day = org.threeten.bp.LocalDate.now().plusDays(3)
        val result = openList("SHA", "CAN", day)
        assertTrue(AppTestServers.awaitUntil(30_000) { shown(result).isNotEmpty() })
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        ComposeTaps.tap(result, "外航购票")
        val started = AppTestServers.awaitStarted()!!
        assertEquals(QueryResultActivity::class.java.name, started.component?.className)
        val ota = Robolectric.buildActivity(QueryResultActivity::class.java, started).setup().get()
        val others = com.google.gson.JsonParser.parseString(java.io.File(backend.BackendServer.DEFAULT_DATA).readText()).asJsonObject
            .getAsJsonArray("otaFlights").map { it.asJsonObject }.filter { it["origin"].asString == "SHA" && it["destination"].asString == "CAN" }
            .map { it["flightNo"].asString }.sorted()
        val listed = { ComposeTaps.texts(ota).flatMap { t -> others.filter { it in t } }.distinct().sorted() }
        assertTrue(others.isNotEmpty())
        assertTrue(listed().toString(), AppTestServers.awaitUntil(30_000) { listed() == others })
        assertEquals(emptyList<String>(), shown(ota))
    }

    /** The list of a cash search PEK -> HAK ([trip] from [day], a round trip back 4 days later), as the search form
     *  opens it -> ML1101's detail -> each economy fare row: its fare, its coupon hint, its button's word and its activity tag. */
    private fun fareRowsOfML1101(trip: com.melrefen.airlines.data.model.TripType): () -> List<List<String>> {
        val day = org.threeten.bp.LocalDate.now().plusDays(3)
        val result = Robolectric.buildActivity(QueryResultActivity::class.java, android.content.Intent(AppTestServers.app, QueryResultActivity::class.java)
            .putExtra(QueryResultActivity.EXTRA_INPUT_KEY_PARAMINFO, com.melrefen.airlines.data.model.flight.SearchFlightParams.create(
                "PEK", "HAK", 1, 0, 0, trip, day, day.plusDays(4)))).setup().get()
        assertTrue(AppTestServers.awaitUntil(30_000) { "ML1101" in shown(result) })
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        ComposeTaps.clickRowShowing(result, "ML1101")
        val detail = Robolectric.buildActivity(com.melrefen.airlines.ui.flight.detail.FlightDetailActivity::class.java, AppTestServers.awaitStarted()!!).setup().get()
        fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        val rows = { detail.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<com.melrefen.airlines.ui.flight.detail.PricePointFragment>().firstOrNull { it.isResumed }
            ?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(com.zalnolia.melrefen.R.id.recyclerView)?.apply {
                measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
                layout(0, 0, 720, 1600) } }
        val text = { row: View, id: Int -> row.findViewById<android.widget.TextView>(id)?.takeIf { it.isShown }?.text.toString() }
        return { rows()?.let { r -> (0 until r.childCount).map { r.getChildAt(it) } }.orEmpty()
            .filter { it.findViewById<android.widget.TextView>(com.zalnolia.melrefen.R.id.tv_ticket_price) != null }.map { row ->
                listOf(text(row, com.zalnolia.melrefen.R.id.tv_ticket_price).filter(Char::isDigit), text(row, com.zalnolia.melrefen.R.id.tvCouponHint),
                    text(row, com.zalnolia.melrefen.R.id.tv_to_select)) +
                    views(row.findViewById(com.zalnolia.melrefen.R.id.activityTagView)).filterIsInstance<android.widget.TextView>().map { it.text.toString() } } }
    }

    /** Signed in as 13700000001, a round trip PEK -> HAK: the go flight's detail shows the member's coupon hints
     *  (满2000减260 on the 2200 fare, 满900减90 on the 990 fare) and the route's activity tag, as a one-way's does. */
    @Test
    fun roundTripGoDetailShowsTheMembersCouponAndActivityHints() {
        com.melrefen.airlines.ui.order.PayOrderJobTest.logIn("13700000001")
        val rows = fareRowsOfML1101(com.melrefen.airlines.data.model.TripType.ROUND_TRIP)
        assertTrue(rows().toString(), AppTestServers.awaitUntil(30_000) {
            rows() == listOf(listOf("2200", "满2000减260", "确认选择", "购票赠美兰贵宾厅"), listOf("990", "满900减90", "确认选择", "购票赠美兰贵宾厅")) })
    }

    /** A one-way's fare rows book (预订): no trip follows; a round trip's go rows confirm the choice (确认选择, above). */
    @Test
    fun oneWayFareRowsReadTheBookWord() {
        val rows = fareRowsOfML1101(com.melrefen.airlines.data.model.TripType.ONE_WAY)
        assertTrue(rows().toString(), AppTestServers.awaitUntil(30_000) { rows().map { listOf(it[0], it[2]) } == listOf(listOf("2200", "预订"), listOf("990", "预订")) })
    }

    /** The list's edit window (改 search), signed in: a one-way SHA -> CAN list edited there to a round trip CAN -> SHA
     *  searches again and lists that round trip's go flights. */
    @Test
    fun editWindowSearchesARoundTrip() {
        com.melrefen.airlines.ui.order.PayOrderJobTest.logIn()
        val day = org.threeten.bp.LocalDate.now().plusDays(3)
        val result = openList("SHA", "CAN", day)
        assertTrue(AppTestServers.awaitUntil(30_000) { shown(result).isNotEmpty() })
        result.findViewById<View>(com.zalnolia.melrefen.R.id.fromToLayer).performClick()
        AppTestServers.idle()
        result.findViewById<View>(com.zalnolia.melrefen.R.id.rbtn_round_trip_trip).performClick()
        pickAirport(result, "广州") { result.findViewById<View>(com.zalnolia.melrefen.R.id.et_beg).performClick() }
        pickAirport(result, "虹桥国际机场") { result.findViewById<View>(com.zalnolia.melrefen.R.id.et_end).performClick() }
        result.findViewById<View>(com.zalnolia.melrefen.R.id.bt_searchTicket).performClick()
        val expected = backendFlights("CAN", "SHA", java.time.LocalDate.of(day.year, day.monthValue, day.dayOfMonth))
        assertTrue(shown(result).toString(), AppTestServers.awaitUntil(30_000) { shown(result).sorted() == expected })
    }

    /** The list's edit window switched to 积分 (a points search, which takes no infants): its passenger row hides the infant count. */
    @Test
    fun editWindowPointsSearchHidesTheInfantCount() {
        val result = openList("SHA", "CAN", org.threeten.bp.LocalDate.now().plusDays(3))
        assertTrue(AppTestServers.awaitUntil(30_000) { shown(result).isNotEmpty() })
        result.findViewById<View>(com.zalnolia.melrefen.R.id.fromToLayer).performClick()
        AppTestServers.idle()
        result.findViewById<View>(com.zalnolia.melrefen.R.id.rbtn_jifen).performClick()
        val person = result.findViewById<View>(com.zalnolia.melrefen.R.id.ly_person)
        assertTrue(AppTestServers.awaitUntil { person.visibility == View.VISIBLE })
        assertTrue(AppTestServers.awaitUntil { person.findViewById<View>(com.zalnolia.melrefen.R.id.tv_babyNum).visibility == View.GONE })
    }

    private fun items(v: View): List<com.melrefen.airlines.view.FlightConditionalItemLayout> = when (v) {
        is com.melrefen.airlines.view.FlightConditionalItemLayout -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { items(v.getChildAt(it)) }
        else -> emptyList() }

    /** The lowest adult fare of each cabin class of [flightNo] in the stand-in's data file, first/business class first. */
    private fun backendLowestFares(flightNo: String): List<Int> =
        com.google.gson.JsonParser.parseString(java.io.File(backend.BackendServer.DEFAULT_DATA).readText()).asJsonObject
            .getAsJsonArray("flights").map { it.asJsonObject }.first { it["flightNo"].asString == flightNo }
            .getAsJsonArray("cabins").map { it.asJsonObject }.let { cabins ->
                listOf("F", "C", "W", "Y").mapNotNull { cls -> cabins.filter { it["cabinClass"].asString == cls }.minOfOrNull { it["adult"].asInt } } }
}
