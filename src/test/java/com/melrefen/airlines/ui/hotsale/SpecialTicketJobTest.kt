package com.melrefen.airlines.ui.hotsale

import android.view.View
import com.google.gson.JsonParser
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.login.LoginJobTest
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
import java.io.File

/** Job 22 from the trips tab: a signed-in user with no trips sees the special-fare floor; with its city picked, its
 *  title opens the special fares screen of that origin, whose cards show per destination the lowest economy fare the stand-in finds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SpecialTicketJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = LoginJobTest.start()
        @AfterClass @JvmStatic fun stop() = LoginJobTest.stop()
    }

    @org.junit.After fun logOut() = LoginJobTest.logOutIfSignedIn()

    /** "origin city-destination city" to the lowest economy adult fare, for the flights the data file runs from [org]. */
    private fun backendFares(org: String): Map<String, Int> {
        val data = JsonParser.parseString(File(backend.BackendServer.DEFAULT_DATA).readText()).asJsonObject
        val airports = data.getAsJsonArray("airports").map { it.asJsonObject }.associateBy { it["code"].asString }
        val from = airports.values.filter { it["code"].asString == org || it["cityCode"].asString == org }.map { it["code"].asString }
        return data.getAsJsonArray("flights").map { it.asJsonObject }.filter { it["origin"].asString in from }
            .groupBy { "${airports[it["origin"].asString]!!["city"].asString}-${airports[it["destination"].asString]!!["city"].asString}" }
            .mapValues { (_, fs) -> fs.flatMap { f -> f.getAsJsonArray("cabins").map { it.asJsonObject } }
                .filter { it["cabinClass"].asString == "Y" }.minOf { it["adult"].asInt } }
    }

    @Test
    fun tripsFloorOpensTheSpecialFaresOfItsOrigin() {
        LoginJobTest.logInWithPassword()
        val main = LoginJobTest.main
        assertTrue(AppTestServers.awaitUntil { main.findViewById<View>(R.id.tripsEmptyJP)?.isShown == true })
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        // the floor's city: picked in the airport list, which reloads the floor's fares from there
        val floor = main.findViewById<View>(R.id.tripsEmptyJP)
        floor.findViewById<View>(R.id.tv_coupon_city).performClick()
        val pick = shadowOf(main).nextStartedActivityForResult
        val list = Robolectric.buildActivity(com.melrefen.airlines.ui.airport.AirportListActivity::class.java, pick.intent).setup().get()
        AppTestServers.awaitUntil { "虹桥国际机场" in ComposeTaps.texts(list) }
        ComposeTaps.tap(list, "虹桥国际机场")
        AppTestServers.awaitUntil { list.isFinishing }
        shadowOf(main).receiveResult(pick.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        // its title opens the special fares of that city once the floor has come from the stand-in
        val intent = (1..20).firstNotNullOfOrNull { floor.findViewById<View>(R.id.titleView).performClick(); AppTestServers.awaitStarted(1_000) }!!
        assertEquals(SpecialTicketActivity::class.java.name, intent.component?.className)
        val org = JsonParser.parseString(intent.getStringExtra(SpecialTicketActivity.EXTRA_KEY_PARAM)).asJsonObject
            .getAsJsonObject("selectAirportInfo")["airportCode"].asString.substringBefore("___")
        assertEquals("SHA", org)
        val screen = Robolectric.buildActivity(SpecialTicketActivity::class.java, intent).setup().get()
        val expected = backendFares(org)
        assertEquals(3, expected.size)    // the city's two airports: 广州 and 北京 from 虹桥, 海口 from 浦东
        AppTestServers.awaitUntil { ComposeTaps.texts(screen).containsAll(expected.keys) }
        val texts = ComposeTaps.texts(screen)
        screen.window.decorView.let { d -> android.graphics.Bitmap.createBitmap(d.width, d.height, android.graphics.Bitmap.Config.ARGB_8888)
            .also { d.draw(android.graphics.Canvas(it)) }.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, File("target/screens").apply { mkdirs() }.resolve("special-ticket.png").outputStream()) }
        assertEquals(expected.keys, texts.filter { Regex("\\D+-\\D+").matches(it) }.toSet())
        // each card's price follows its label
        expected.forEach { (label, price) -> assertEquals(label, "$price", texts.drop(texts.indexOf(label)).first { it.all(Char::isDigit) && it.isNotEmpty() }) }
    }

    /** The empty tab's special fares floor (the app last located in 北京) shows per destination the stand-in's lowest
     *  economy fare from the city; 切换城市 with 海口 picked in the airport list loads 海口's fares. */
    @Test
    fun specialFaresFloorShowsTheCitysFares() {
        com.zalnolia.hnairlib.util.SharedPreferencesUtil.putString(AppTestServers.app, "sp_loc_file", "key_city_location", "北京")
        LoginJobTest.logInWithPassword()
        val floor = { LoginJobTest.main.findViewById<View>(R.id.tripsEmptyJP) }
        // (the shimmer's own adapter stands in the list while it loads)
        val items = { ((floor().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.priceRecyclerView).adapter as? com.drakeet.multitype.MultiTypeAdapter)
            ?.items.orEmpty()).filterIsInstance<com.melrefen.airlines.ui.home.floor.FloorSaleItem>().map { it.dstCity to it.lowestPrice?.toBigDecimal()?.toInt() } }
        val stand = (AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppTestServers) as backend.BackendServer)
        val data = com.google.gson.JsonParser.parseString(AppTestServers.dataCopy.readText()).asJsonObject
        val airports = data.getAsJsonArray("airports").map { it.asJsonObject }.associateBy { it["code"].asString }
        // What the floor asked for: per destination (by code) the lowest Y adult fare of the data's flights from there.
        fun fares(): List<Pair<String?, Int?>> {
            val org = stand.lastData("/ticket/faretrend/lowFareTicket")!!["orgCode"].asString
            return data.getAsJsonArray("flights").map { it.asJsonObject }.filter { f -> airports[f["origin"].asString]!!.let { it["code"].asString == org || it["cityCode"].asString == org } }
                .groupBy { it["destination"].asString }.toSortedMap().map { (dst, fs) -> airports[dst]!!["city"].asString to
                    fs.flatMap { f -> f.getAsJsonArray("cabins").map { it.asJsonObject } }.filter { it["cabinClass"].asString == "Y" }.minOf { it["adult"].asInt } }.take(4)
        }
        val city = { floor()?.findViewById<android.widget.TextView>(R.id.tv_coupon_city)?.text?.toString() }
        fun shows(name: String) = AppTestServers.awaitUntil { LoginJobTest.main.findViewById<View>(R.id.tripsEmptyJP)?.isShown == true && items().isNotEmpty() && items() == fares() && city() == name }
            .also { assertTrue("$name: ${city()} ${floor()?.let { items() }} ${stand.lastData("/ticket/faretrend/lowFareTicket")}", it) }
        shows("北京")
        // 切换城市: 海口 picked in the airport list
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        floor().findViewById<View>(R.id.tv_switch_city).performClick()
        val pick = shadowOf(LoginJobTest.main).nextStartedActivityForResult
        val list = Robolectric.buildActivity(com.melrefen.airlines.ui.airport.AirportListActivity::class.java, pick.intent).setup().get()
        AppTestServers.awaitUntil { "海口" in ComposeTaps.texts(list) }
        ComposeTaps.tap(list, "海口")
        AppTestServers.awaitUntil { list.isFinishing }
        shadowOf(LoginJobTest.main).receiveResult(pick.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        shows("海口")
        assertEquals("HAK", stand.lastData("/ticket/faretrend/lowFareTicket")!!["orgCode"].asString)
    }
}
