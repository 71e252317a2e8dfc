package com.melrefen.airlines.ui.home

import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import coil.imageLoader
import com.google.android.material.imageview.ShapeableImageView
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.flight.result.HomeSearchToResultTest
import com.melrefen.airlines.ui.flight.result.QueryResultActivity
import com.melrefen.airlines.ui.home.floor.LiveVideoState
import com.melrefen.airlines.ui.main.MainActivity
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

/** Job 4: the home tab's floors come from the stand-in's CMS: the service floor (newMoreList) drawn under the search
 *  form, a tapped entry opening its page, the slider (slider), the activity floor (recommend) and the topic floor (act);
 *  the toolbar's elder-mode button (newMoreList's SENIOR_MODE_CFG entry) opens its link without a title bar; the
 *  waterfall's short videos, city and CMS cells; the search form's Plus buttons (tips2) and member ad (recommend); the
 *  toolbar's skin (indexSkin) and the live floor (hhcj). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeFloorsJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun homeTabShowsItsCmsFloors() {
        MainActivity.gotoBookTicketPage(AppTestServers.app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppTestServers.app).nextStartedActivity).setup().get()
        val home = ViewModelProvider(main)[HomeViewModel::class.java]
        assertTrue("floors", AppTestServers.awaitUntil { home.floorServiceShow.value != null && home.floorActivity.value != null
            && home.floorTopic.value != null && home.sliders.value.isNotEmpty() && home.cmsInfo.value != null })
        assertEquals(listOf("svc1", "svc2", "elder1"), home.floorServiceShow.value!!.value!!.map { it.id })
        assertEquals(listOf("海口特惠", "会员日"), home.sliders.value.map { it.name })
        assertEquals("rec1", home.floorActivity.value!!.value!!.first().id)
        assertTrue("drawn", AppTestServers.awaitUntil { ComposeTaps.texts(main).containsAll(listOf("在线值机", "航班动态", "长辈版")) })
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        ComposeTaps.tap(main, "在线值机")
        assertTrue("service entry opened", nextPage()!!.getStringExtra("KEY_H5_URL")!!.endsWith("/checkIn/home"))
        ComposeTaps.tap(main, "长辈版")
        val elder = nextPage()!!
        assertEquals(System.getProperty("melrefen.backend.url") + "/h5/index.html?elder=1" to true, elder.getStringExtra("KEY_H5_URL") to elder.getBooleanExtra("KEY_NO_TITLE", false))
        // the activity floor (under the live floor) and the topic floor lie below the screen's end
        for (title in listOf("精彩活动", "春季出游季")) assertTrue("$title drawn", AppTestServers.awaitUntil { AppTestServers.idle(java.time.Duration.ofMillis(500))
            (title in ComposeTaps.texts(main)).also { if (!it) scrollDown(main, 300f) } })
    }

    /** The waterfall's cells hold the stand-in's short videos (getVZanShortVideos); a tapped video opens the live-videos
     *  page with the video's page as its path. */
    /** The search bar shows the CMS "search" list's hot keyword (searchPos "0"). */
    @Test
    fun searchBarShowsTheHotKeyword() {
        MainActivity.gotoBookTicketPage(AppTestServers.app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppTestServers.app).nextStartedActivity).setup().get()
        assertTrue("hot keyword", AppTestServers.awaitUntil { "海口到广州" in ComposeTaps.texts(main) })
    }

    @Test
    fun waterfallShowsShortVideos() {
        MainActivity.gotoBookTicketPage(AppTestServers.app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppTestServers.app).nextStartedActivity).setup().get()
        val home = ViewModelProvider(main)[HomeViewModel::class.java]
        val base = System.getProperty("melrefen.backend.url")
        val video = LiveVideoState("海口航线直播回放", "$base/h5/img/start.png", "2026-01-15 20:00:00", "$base/h5/index.html?video=1")
        assertTrue("videos", AppTestServers.awaitUntil { video in home.waterFallStates.value.items })
        // the waterfall lies below the floors: the grid scrolled down until its cell is drawn
        assertTrue("video drawn", AppTestServers.awaitUntil { AppTestServers.idle(java.time.Duration.ofMillis(500))
            ("海口航线直播回放" in ComposeTaps.texts(main)).also { if (!it) scrollDown(main, 800f) } })
        // tapped as a screen reader taps (a touch near the grid's top would land on the toolbar over it)
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        nodes(main, merged = true).first { SemanticsActions.OnClick in it.config
            && it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "海口航线直播回放" } == true }.config[SemanticsActions.OnClick].action!!()
        assertEquals("$base/h5/index.html?video=1", nextPage()!!.getStringExtra("path"))
    }

    /** With the stand-in's Plus tips (tips2 HOME_SHOPPING_FFL, for round trips) the round-trip form shows 普通购票 beside
     *  the Plus button: the one runs the plain search, the other the Plus search (zone "ffl"). */
    @Test
    fun plusTipsShowPlainAndPlusSearch() {
        MainActivity.gotoBookTicketPage(AppTestServers.app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppTestServers.app).nextStartedActivity).setup().get()
        AppTestServers.idle(java.time.Duration.ofSeconds(1))
        HomeSearchToResultTest.pickAirport(main, "出发城市", "首都国际机场")
        HomeSearchToResultTest.pickAirport(main, "到达城市", "海口")
        ComposeTaps.tap(main, "往返")
        assertTrue("plus buttons", AppTestServers.awaitUntil { ComposeTaps.texts(main).containsAll(listOf("普通购票", "会员购票")) })
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        fun zone(label: String): String? {
            ComposeTaps.tap(main, label)
            val search = AppTestServers.awaitStarted()!!
            return search.getParcelableExtra<SearchFlightParams>(QueryResultActivity.EXTRA_INPUT_KEY_PARAMINFO)!!.specialZone
        }
        assertEquals(null, zone("普通购票"))
        assertEquals("ffl", zone("会员购票"))
    }

    /** The form's member ad (recommend, type home) sits by the search button, clear of 带婴儿, and opens its link. */
    @Test
    fun memberAdOpensItsLink() {
        MainActivity.gotoBookTicketPage(AppTestServers.app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppTestServers.app).nextStartedActivity).setup().get()
        fun described(text: String) = nodes(main).firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true }
        assertTrue("ad drawn", AppTestServers.awaitUntil { ComposeTaps.frame(main); described("Plus会员") != null })
        val infant = nodes(main).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "带婴儿" } == true }
        assertTrue("带婴儿 in view", !described("Plus会员")!!.boundsInRoot.overlaps(infant.boundsInRoot))
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        described("Plus会员")!!.config[SemanticsActions.OnClick].action!!()
        assertTrue(nextPage()!!.getStringExtra("KEY_H5_URL")!!.endsWith("/h5/index.html?plus=1"))
    }

    /** The topic floor (act) draws its topic's pictures under its title (the row's picture checked); a tapped one opens its page. */
    @Test
    fun topicFloorShowsAndOpensItsPictures() {
        MainActivity.gotoBookTicketPage(AppTestServers.app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppTestServers.app).nextStartedActivity).setup().get()
        fun described(text: String) = nodes(main).firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true }
        val home = ViewModelProvider(main)[HomeViewModel::class.java]
        assertTrue("floor", AppTestServers.awaitUntil { home.floorTopic.value != null && home.floorServiceShow.value != null && home.sliders.value.isNotEmpty() })
        assertTrue("pictures", AppTestServers.awaitUntil { AppTestServers.idle(java.time.Duration.ofMillis(500))
            ("春季出游季" in ComposeTaps.texts(main) && described("海岛度假") != null).also { if (!it) scrollDown(main, 300f) } })
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        described("海岛度假")!!.config[SemanticsActions.OnClick].action!!()
        assertTrue(nextPage()!!.getStringExtra("KEY_H5_URL")!!.endsWith("/h5/index.html?topic=2"))
    }

    /** The waterfall's header shows the city picked through it (海口); its cells hold the CMS flyer group and product
     *  (indexWaterFall), and a tapped product opens its page. */
    @Test
    fun waterfallShowsPickedCityAndCmsCells() {
        MainActivity.gotoBookTicketPage(AppTestServers.app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppTestServers.app).nextStartedActivity).setup().get()
        val home = ViewModelProvider(main)[HomeViewModel::class.java]
        fun clickable(text: String) = nodes(main, merged = true).lastOrNull { SemanticsActions.OnClick in it.config
            && it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        assertTrue("header", AppTestServers.awaitUntil { AppTestServers.idle(java.time.Duration.ofMillis(500))
            home.waterFallStates.value.title?.let { clickable(it) } != null || false.also { scrollDown(main, 400f) } })
        HomeSearchToResultTest.pickAirport(main, "海口") { clickable(home.waterFallStates.value.title!!)!!.config[SemanticsActions.OnClick].action!!() }
        assertTrue("city", AppTestServers.awaitUntil { home.waterFallStates.value.title == "海口" && clickable("海口") != null })
        assertTrue("cells", AppTestServers.awaitUntil { AppTestServers.idle(java.time.Duration.ofMillis(500))
            ComposeTaps.texts(main).containsAll(listOf("畅飞卡", "海岛套票")).also { if (!it) scrollDown(main, 400f) } })
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        clickable("海岛套票")!!.config[SemanticsActions.OnClick].action!!()
        assertTrue(nextPage()!!.getStringExtra("KEY_H5_URL")!!.endsWith("/h5/index.html?product=1"))
    }

    /** The toolbar draws the active skin's picture (indexSkin skin1, asked from the stand-in; skin0 is switched off) under
     *  its mask; the live floor (hhcj live1; live0 has ended) shows its picture, ring colour and button, which opens its link. */
    @Test
    fun skinAndLiveFloorShow() {
        MainActivity.gotoBookTicketPage(AppTestServers.app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppTestServers.app).nextStartedActivity).setup().get()
        val skin = System.getProperty("melrefen.backend.url") + "/h5/img/skin.png"
        assertTrue("skin drawn", AppTestServers.awaitUntil { ComposeTaps.frame(main); AppTestServers.idle(java.time.Duration.ofMillis(200))
            ViewModelProvider(main)[HomeViewModel::class.java].backgroundUrl.value == skin && main.imageLoader.memoryCache!!.keys.any { it.key == skin } })
        val button = { main.findViewById<android.widget.TextView>(com.zalnolia.melrefen.R.id.tvZoneType) }
        val icon = { main.findViewById<ShapeableImageView>(com.zalnolia.melrefen.R.id.ivIconGif) }
        assertTrue("live floor", AppTestServers.awaitUntil { ComposeTaps.frame(main); AppTestServers.idle(java.time.Duration.ofMillis(200))
            button()?.text == "去看直播" && (icon().drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.getPixel(0, 0) == android.graphics.Color.RED })
        assertEquals(0xFFFF3366.toInt(), icon().strokeColor!!.defaultColor)
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        button().performClick()
        assertTrue(nextPage()!!.getStringExtra("KEY_H5_URL")!!.endsWith("/h5/index.html?live=1"))
    }

    /** Scrolls the home grid down by [px] as a swipe does (its own scroll action). */
    private fun scrollDown(main: MainActivity, px: Float) =
        nodes(main).first { SemanticsActions.ScrollBy in it.config }.config[SemanticsActions.ScrollBy].action!!(0f, px)

    /** The home's semantics nodes, [merged] as a screen reader reads them. */
    private fun nodes(main: MainActivity, merged: Boolean = false): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        val owner = (main.findViewById<android.view.ViewGroup>(com.zalnolia.melrefen.R.id.toolbarComposeView).getChildAt(0) as RootForTest).semanticsOwner
        return all(if (merged) owner.rootSemanticsNode else owner.unmergedRootSemanticsNode)
    }

    /** The next H5 page the app opens (other screens started meanwhile are passed over). */
    private fun nextPage(): android.content.Intent? {
        var page: android.content.Intent? = null
        AppTestServers.awaitUntil { page = generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.firstOrNull { it.hasExtra("KEY_H5_URL") }; page != null }
        return page
    }
}
