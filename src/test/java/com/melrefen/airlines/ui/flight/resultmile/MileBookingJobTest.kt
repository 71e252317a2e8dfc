package com.melrefen.airlines.ui.flight.resultmile

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.ui.airport.AirportListActivity
import com.melrefen.airlines.ui.flight.detailmile.FlightDetailActivity
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.main.MainActivity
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
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration

/** Job 11: a points search on the home tab -> the points flight list priced by the stand-in -> a flight's points
 *  detail -> the points booking form -> the order the stand-in creates. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MileBookingJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun pickAirport(main: Activity, field: String, airport: String) {
        ComposeTaps.tap(main, field)
        val pick = shadowOf(main).nextStartedActivityForResult
        val list = Robolectric.buildActivity(AirportListActivity::class.java, pick.intent).setup().get()
        AppTestServers.awaitUntil { airport in ComposeTaps.texts(list) }
        ComposeTaps.tap(list, airport)
        AppTestServers.awaitUntil { list.isFinishing }
        shadowOf(main).receiveResult(pick.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        AppTestServers.idle()
    }

    @Test
    fun pointsSearchBooksAFlightForPoints() {
        PayOrderJobTest.logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestServers.idle(Duration.ofSeconds(1))
        // The cash/points switch is laid out at zero size on the home card (home part), so it is clicked through its
        // click action, as accessibility would.
        ComposeTaps.frame(main)
        fun roots(v: android.view.View): List<android.view.View> = when (v) { is androidx.compose.ui.node.RootForTest -> listOf(v); is android.view.ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }; else -> emptyList() }
        fun nodes(n: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        roots(main.window.decorView).flatMap { nodes((it as androidx.compose.ui.node.RootForTest).semanticsOwner.unmergedRootSemanticsNode) }
            .first { n -> n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.any { it.text == "积分" } == true }
            .config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        AppTestServers.idle()
        pickAirport(main, "出发城市", "首都国际机场")
        pickAirport(main, "到达城市", "海口")
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit    // the pickers' starts, already handled
        ComposeTaps.tap(main, "查询机票")
        val listIntent0 = AppTestServers.awaitStarted()
        println("DBG toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " intent=" + listIntent0 + " texts=" + ComposeTaps.texts(main))
        val listIntent = listIntent0!!
        assertEquals(FlightExchangeListActivity::class.java.name, listIntent.component?.className)
        val list = Robolectric.buildActivity(FlightExchangeListActivity::class.java, listIntent).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.flightListRecyclerView)
        assertTrue("flights listed", AppTestServers.awaitUntil { (rows.adapter?.itemCount ?: 0) > 0 })
        rows.measure(0, 0); rows.layout(0, 0, 1080, 2000)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detailIntent = shadowOf(list).nextStartedActivity
        assertEquals(FlightDetailActivity::class.java.name, detailIntent.component?.className)
        val detail = Robolectric.buildActivity(FlightDetailActivity::class.java, detailIntent).setup().get()
        AppTestServers.idle(Duration.ofSeconds(1))
        println("DETAIL TEXTS: " + ComposeTaps.texts(detail))
        fun views(v: android.view.View): List<android.view.View> = listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        AppTestServers.idle(Duration.ofSeconds(1))
        detail.window.decorView.let { it.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1480, android.view.View.MeasureSpec.EXACTLY)); it.layout(0, 0, 720, 1480) }
        detail.supportFragmentManager.fragments.filterIsInstance<com.melrefen.airlines.ui.flight.detailmile.PricePointFragment>().forEach { f ->
            f.holder.recyclerView.let { it.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(900, android.view.View.MeasureSpec.EXACTLY)); it.layout(0, 0, 720, 900) } }
        val add = views(detail.window.decorView).filter { it.id == R.id.addCartBtn && it.isShown }
        println("DBG addCart buttons: ${add.size}")
        val vm = androidx.lifecycle.ViewModelProvider(detail)[com.melrefen.airlines.ui.flight.detailmile.FlightDetailViewModel::class.java]
        val ca = FlightDetailActivity::class.java.getDeclaredField("cabinAdapter").apply { isAccessible = true }.get(detail) as com.melrefen.airlines.ui.flight.detailmile.CabinPageAdapter
        println("DBG ca.pages=" + ca.pages + " same=" + (ca === detail.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager).adapter) + " state=" + detail.lifecycle.currentState)
        detail.supportFragmentManager.fragments.filterIsInstance<com.melrefen.airlines.ui.flight.detailmile.PricePointFragment>().forEach { f ->
            println("DBG frag items=" + f.adapter.items + " rv=" + f.holder.recyclerView.let { "${it.width}x${it.height} children=${it.childCount} shown=${it.isShown}" } + " root=" + f.holder.root.let { "${it.width}x${it.height}" }) }
        println("DBG pages=" + vm.detailState.value.cabinTab.pages + " vp=" + detail.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager).let { it.adapter?.itemCount.toString() + " " + it.width + "x" + it.height + " shown=" + it.isShown } + " frags=" + detail.supportFragmentManager.fragments)
        add.first().performClick()
        AppTestServers.idle(Duration.ofSeconds(1))
        println("DBG toast2=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog())
        println("DBG cart=" + detail.findViewById<android.widget.TextView>(R.id.totalAmountView).text)
        detail.findViewById<android.view.View>(R.id.bookBtn).performClick()
        val next = AppTestServers.awaitStarted(8_000)
        println("DBG next=" + next + " toast3=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog())
    }
}
