package com.melrefen.airlines.ui.search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import kotlinx.coroutines.runBlocking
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

/** Job 23: the home tab's search bar opens SearchActivity, which shows the stand-in's CMS suggestions, searches as
 *  one types (the stand-in names the places in the text; the "searchCity" templates make them links), opens a
 *  result's link and keeps the query in its history until the history is cleared. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() {
            // a hall service with link arguments and params (an H5 page, no login), found by the search below
            AppTestServers.dataEdit = { it.getAsJsonObject("cms").getAsJsonArray("newMoreList").add(com.google.gson.JsonParser.parseString(
                """{"id":"svc3","type":"more","hallSubType":"1","name":"行李托运","clickAction":"interPage","link":"/baggage/home","linkArgs":"page=check","params":"{\"from\":\"search\"}"}""")) }
            AppTestServers.start()
        }
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()

        fun texts(group: ViewGroup): List<String> = (0 until group.childCount).map { group.getChildAt(it) }
            .flatMap { if (it is TextView) listOf(it.text.toString()) else if (it is ViewGroup) texts(it) else emptyList() }
    }

    /** The home tab's search bar (its search icon's clickable row) opens the search screen. */
    private fun openFromHome(): SearchActivity {
        MainActivity.gotoBookTicketPage(AppTestServers.app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppTestServers.app).nextStartedActivity).setup().get()
        ComposeTaps.frame(main)
        fun roots(v: View): List<RootForTest> = if (v is RootForTest) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList()
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        roots(main.window.decorView).flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
            .first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("搜索") == true && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val intent = AppTestServers.awaitStarted()!!
        assertEquals(SearchActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
            .also { assertTrue(AppTestServers.awaitUntil { it.resultReceived }) }  // the field's text on opening (400 ms quiet) is not searched
            .also { assertTrue("places", AppTestServers.awaitUntil(60_000) { placesReady(it) }) }
    }

    /** An answer's places are looked up once, when it comes, in the airport store (which the home screen fills on start
     *  and a busy machine fills slowly) and shaped by the "searchCity" templates: a query typed before both are in gets
     *  no city link, and no later search is made for it. */
    private fun placesReady(search: SearchActivity): Boolean =
        listOf("海口", "广州").all { runBlocking { AppInjector.airportManager.getAirportWithCnCityName(it) }.isNotEmpty() } &&
            (SearchViewModel::class.java.getDeclaredField("cmsInfoList").apply { isAccessible = true }
                .get(ViewModelProvider(search)[SearchViewModel::class.java]) as List<*>?).orEmpty().isNotEmpty()

    private fun results(search: SearchActivity): List<String> {
        assertTrue("results", AppTestServers.awaitUntil { search.searchContent.childCount > 0 })
        return texts(search.searchContent)
    }

    @Test
    fun typedRouteGivesCityLinkThatOpensAndStaysInHistoryTillCleared() {
        val search = openFromHome()
        search.selectAirportEditText.setText("海口到广州")
        // the stand-in names 海口 and 广州: the two-place template makes the link, with their codes
        assertEquals(listOf("海口到广州的航班动态"), results(search))
        search.searchContent.getChildAt(0).performClick()
        val page = AppTestServers.awaitStarted()!!
        assertTrue(page.getStringExtra("KEY_H5_URL")!!.endsWith("/dynamicflt/list?orgCode=HAK&dstCode=CAN"))
        // opened again, the screen lists the query in its history; cleared, it stays empty on the next opening
        val again = Robolectric.buildActivity(SearchActivity::class.java, search.intent).setup().get()
        AppTestServers.idle()
        assertEquals(View.VISIBLE to listOf("海口到广州"), again.historyLayout.visibility to texts(again.historyContent))
        again.historyDelete.performClick()
        assertEquals(View.GONE, again.historyLayout.visibility)
        val third = Robolectric.buildActivity(SearchActivity::class.java, search.intent).setup().get()
        AppTestServers.idle()
        assertEquals(View.GONE to 0, third.historyLayout.visibility to third.historyContent.childCount)
    }

    @Test
    fun foundServiceWithLinkArgsAndParamsOpensItsPageWithBothInTheQuery() {
        val search = openFromHome()
        search.selectAirportEditText.setText("行李托运")
        assertEquals(listOf("行李托运"), results(search))
        search.searchContent.getChildAt(0).performClick()
        // link /baggage/home, linkArgs page=check, params {"from":"search"}: the H5 page's path intact, both in its query
        val url = android.net.Uri.parse(AppTestServers.awaitStarted()!!.getStringExtra("KEY_H5_URL"))
        assertTrue(url.toString(), url.path!!.endsWith("/baggage/home"))
        assertEquals("check" to "{\"from\":\"search\"}", url.getQueryParameter("page") to url.getQueryParameter("params"))
    }

    @Test
    fun cmsSuggestionFillsTheFieldAndOnePlaceTakesTheOnePlaceTemplate() {
        val search = openFromHome()
        assertTrue("suggestions", AppTestServers.awaitUntil { texts(search.suggestSearchContent) == listOf("广州", "在线值机") })
        assertEquals(View.VISIBLE, search.suggestSearchLayout.visibility)
        // a suggestion without a link goes into the field and is searched; one place: the one-place template
        (search.suggestSearchContent.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        assertEquals("广州", search.selectAirportEditText.text.toString())
        assertEquals(listOf("广州出发的机票"), results(search))
    }

    /** A guest's tap on a found service that needs a login (航班动态) opens the older login screen on its password
     *  page; its SMS tab shows the code form; an empty account keeps the screen with the app's message; the member
     *  whose password has the six digits this form takes signs in, and the screen closes with its result. */
    @Test
    fun guestsLoginNeedingServiceOpensTheOlderLoginThatSignsIn() {
        val search = openFromHome()
        search.selectAirportEditText.setText("航班动态")
        assertEquals(listOf("航班动态"), results(search))
        search.searchContent.getChildAt(0).performClick()
        val intent = AppTestServers.awaitStarted()!!
        assertEquals(com.zalnolia.melrefen.business.user_center.login.LoginActivity::class.java.name, intent.component?.className)
        val login = Robolectric.buildActivity(com.zalnolia.melrefen.business.user_center.login.LoginActivity::class.java, intent).setup().get()
        AppTestServers.idle()
        val pager = login.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager)
        assertEquals(0, pager.currentItem)
        assertTrue(login.findViewById<View>(R.id.et_username).isShown)
        val tabs = login.findViewById<com.zalnolia.melrefen.view.EnhanceTabLayout>(R.id.tab_layout).tabLayout
        tabs.getTabAt(1)!!.select()
        assertEquals(1, pager.currentItem)
        assertTrue(login.findViewById<View>(R.id.et_mobile).isShown && login.findViewById<View>(R.id.btn_auth_code).isShown)
        tabs.getTabAt(0)!!.select()
        com.melrefen.airlines.ui.login.LoginJobTest.laterThanLastTap()   // the button's repeat-click window
        login.findViewById<View>(R.id.btn_login).performClick()
        assertEquals(login.getString(R.string.user_center__register__username_is_empty_note_text), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(!login.isFinishing)
        login.findViewById<TextView>(R.id.et_username).text = "13600000001"
        login.findViewById<TextView>(R.id.et_password).text = "135790"
        login.findViewById<android.widget.CheckBox>(R.id.cb_privacy).isChecked = true
        com.melrefen.airlines.ui.login.LoginJobTest.laterThanLastTap()
        login.findViewById<View>(R.id.btn_login).performClick()
        assertTrue("closed", AppTestServers.awaitUntil { login.isFinishing })
        val users = com.melrefen.airlines.di.AppInjector.userManager   // the one the older screens read (the JVM's first app's)
        assertTrue("signed in", AppTestServers.awaitUntil { users.isLogin() })   // saveLoginInfo saves in the background
        assertEquals(android.app.Activity.RESULT_OK to "13600000001", shadowOf(login).resultCode to users.mobile)
        users.onLogout()
        AppTestServers.awaitUntil { !users.isLogin() }
    }
}
