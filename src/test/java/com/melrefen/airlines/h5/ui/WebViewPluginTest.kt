package com.melrefen.airlines.h5.ui

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.h5.bridge.AuthorizationManager
import com.melrefen.airlines.h5.bridge.JsApi
import com.melrefen.airlines.ui.login.LoginActivity
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.json.JSONObject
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
import wendu.dsbridge.DWebView

/**
 * Job 27: H5Router opens WebViewActivity on a page of the stand-in; the page's plugin calls go through JsApi and
 * H5PluginManager, allowed by the stand-in's CMS "ac" rules (key-value store yes, anything else no; the calls of the
 * tests below are added to the rule for this class).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class WebViewPluginTest {
    companion object {
        @BeforeClass @JvmStatic fun start() {
            // the calls a page of these tests makes, allowed in the stand-in's CMS "ac" rule
            AppTestServers.dataEdit = { d -> d.getAsJsonObject("cms").getAsJsonArray("ac")[0].asJsonObject.let {
                it.addProperty("val", it.get("val").asString + listOf("BlankNotePlugin.openBlankNoteSdk", "MessagePlugin.loadMessages",
                    "LocationPlugin.getLocationGeoInfo", "NativeViewPlugin.goPage", "NativeEventPlugin.listenEvent").joinToString("") { m -> ",$m" }) } }
            AppTestServers.start()
        }
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()

        fun find(v: View): DWebView? = v as? DWebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

        /** Opens the stand-in's H5 index page over MainActivity as H5Router does; gives the page's bridge to native. */
        fun openIndexPage(): JsApi {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            AppTestServers.idle()
            while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
            H5Router.createNav(main, System.getProperty("melrefen.backend.url") + "/h5/index.html").start()
            val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            AppTestServers.idle()
            return shadowOf(find(web.window.decorView)!!).getJavascriptInterface("_dsbridge") as JsApi
        }

        /** The page's asynchronous call of [plugin].[invoke] with [arg]; gives every answer (progress and final) it got. */
        fun ask(api: JsApi, plugin: String, invoke: String, arg: JSONObject, answers: Int = 1): List<JSONObject> {
            val got = mutableListOf<JSONObject>()
            val page = object : wendu.dsbridge.CompletionHandler {
                override fun complete(retValue: String) { got += JSONObject(retValue) }
                override fun setProgressData(value: String) { got += JSONObject(value) }
            }
            api.nativePluginCall(JSONObject().put("plugin", plugin).put("invoke", invoke).put("asyn", true)
                .put("params", org.json.JSONArray().put(arg.toString())), page)
            assertTrue("$plugin.$invoke answered: $got", AppTestServers.awaitUntil { got.size >= answers })
            return got
        }
    }

    @Test
    fun pageOpensAndItsAllowedPluginCallsAnswer() {
        // The rules singleton lives once per process; in this JVM earlier test applications (and their stopped
        // stand-ins) came before: it starts afresh with this application's CMS.
        AuthorizationManager.getInstance().let { m ->
            AuthorizationManager::class.java.getDeclaredField("cmsManager").apply { isAccessible = true }.set(m, dagger.hilt.android.EntryPointAccessors.fromApplication(AppTestServers.app, AppComponent::class.java).cmsManager())
            AuthorizationManager::class.java.getDeclaredField("configItems").apply { isAccessible = true }.set(m, HashMap<String, Any>())
            (AuthorizationManager::class.java.getDeclaredField("loading").apply { isAccessible = true }.get(m) as java.util.concurrent.atomic.AtomicBoolean).set(false)
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestServers.idle()
        generateSequence { shadowOf(main).nextStartedActivity }.toList()
        val url = System.getProperty("melrefen.backend.url") + "/h5/index.html"
        H5Router.createNav(main, url).setTitle("H5").start()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        AppTestServers.idle()
        val web = find(page.window.decorView)!!
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        val api = shadowOf(web).getJavascriptInterface("_dsbridge") as JsApi
        val page2 = object : wendu.dsbridge.CompletionHandler { // the page's reply channel
            override fun complete(retValue: String) {}
            override fun setProgressData(value: String) {}
        }
        fun call(plugin: String, invoke: String, params: String) = JSONObject(api.nativePluginCall(
            JSONObject("""{"plugin":"$plugin","invoke":"$invoke","params":$params}"""), page2))
        val set = call("KeyValueStorePlugin", "setValue", """[{"key":"seat_pref","value":"window"}]""")
        assertEquals(set.toString(), true, set.getBoolean("success"))
        val fetched = call("KeyValueStorePlugin", "fetchValue", """[{"key":"seat_pref"}]""")
        assertEquals("window", fetched.getJSONObject("data").getString("result"))
        assertFalse(call("KeyValueStorePlugin", "cleanCache", "[]").getBoolean("success"))
    }

    @Test
    fun blankNoteCallOpensTheWalletPage() {
        val api = openIndexPage()
        val url = System.getProperty("melrefen.backend.url") + "/h5/index.html?page=note"
        val answer = ask(api, "BlankNotePlugin", "openBlankNoteSdk", JSONObject().put("url", url)).single()
        assertTrue(answer.toString(), answer.getBoolean("success"))
        AppTestServers.idle()
        val wallet = shadowOf(AppTestServers.app).nextStartedActivity
        assertEquals(com.sybetro.melrefen.Wallet.view.WalletWebViewActivity::class.java.name, wallet.component?.className)
        assertTrue(wallet.getStringExtra("hlfqUrl")!!, wallet.getStringExtra("hlfqUrl")!!.startsWith("$url&appVersion="))
        Robolectric.buildActivity(com.sybetro.melrefen.Wallet.view.WalletWebViewActivity::class.java, wallet).setup()
    }

    @Test
    fun pushedMessagesComePagedToThePage() {
        val app = AppTestServers.app
        for (id in listOf("m68a", "m68b")) app.sendBroadcast(Intent("com.ixrenix.ipush.PASS_THROUGH_MESSAGE").setPackage(app.packageName)
            .putExtra("msgid", id).putExtra("msgType", "passThroughMsg").putExtra("mstTitle", "push")
            .putExtra("msgContent", """{"title":"Boarding $id","appContent":"Gate 7","openUrl":"melrefen://trip","sendTime":1700000000000}""")
            .putExtra("msgExtra", ""))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue("stored", AppTestServers.awaitUntil { shadowOf(manager).allNotifications.size == 2 })
        val api = openIndexPage()
        val answer = ask(api, "MessagePlugin", "loadMessages", JSONObject().put("pageSize", 10).put("page", 1)
            .put("timeStamp", System.currentTimeMillis() + 86_400_000)).single()
        assertTrue(answer.toString(), answer.getBoolean("success"))
        val data = answer.getJSONObject("data")
        assertEquals(2, data.getJSONArray("messages").length())
        assertEquals(listOf(1, 2, 1), data.getJSONObject("pageInfo").let { listOf(it.getInt("pageCount"), it.getInt("total"), it.getInt("currentPage")) })
    }

    @Test
    fun silentLocationWithoutPermissionIsRefusedAtOnce() {
        val api = openIndexPage()
        val answer = ask(api, "LocationPlugin", "getLocationGeoInfo", JSONObject().put("mode", "auto")).single()
        assertFalse(answer.toString(), answer.getBoolean("success"))
        assertEquals("未定位到城市", answer.getString("errorMessage"))
        assertTrue("no consent dialog", org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing != true)
    }

    @Test
    fun goPageOpensLoginWithThePagesInfoAndTheMemberCard() {
        val api = openIndexPage()
        val app = AppTestServers.app
        val answers = ask(api, "NativeViewPlugin", "goPage", JSONObject().put("url", "/user/login").put("commandHash", "h68")
            .put("params", JSONObject().put("account", "13800138000")))
        assertEquals("onCreate", answers.single().getJSONObject("data").getString("status"))
        AppTestServers.idle()
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        val screen = Robolectric.buildActivity(LoginActivity::class.java, login).setup().get()
        AppTestServers.idle()
        screen.onBackPressed() // the user leaves the login screen: the page hears it
        assertTrue("answered: $answers", AppTestServers.awaitUntil { answers.size == 2 })
        assertEquals(listOf("onFinish", "h68", "PLUG_LOGIN_BACK"), answers[1].getJSONObject("data").let {
            listOf(it.getString("status"), it.getString("commandHash"), it.getString("reason")) })

        ask(api, "NativeViewPlugin", "goPage", JSONObject().put("url", "/home/user/member"), answers = 0)
        AppTestServers.idle()
        val tab = generateSequence { shadowOf(app).nextStartedActivity }.last()
        assertEquals(MainActivity.INTENT_ACTION_GOTO_TAB_6, tab.action)
        Robolectric.buildActivity(MainActivity::class.java, tab).setup()
        val started = mutableListOf<String>() // the user tab opens the member card 800 ms after it shows
        assertTrue("$started", AppTestServers.awaitUntil(5_000) {
            AppTestServers.idle(java.time.Duration.ofMillis(300))
            started += generateSequence { shadowOf(app).nextStartedActivity }.map { it.toUri(0) }
            started.any { "JinPengClubPage" in it } })
    }

    @Test
    fun toolbarMenuOpensAndLeadsToTheTabs() {
        openIndexPage()
        val page = com.zalnolia.hnairlib.component.BaseActivity.getTopActivity()!!
        val app = AppTestServers.app
        fun pick(item: Int): Intent {
            page.findViewById<View>(com.zalnolia.melrefen.R.id.rightBtn0).performClick() // ⋯
            val menu = shadowOf(app).latestPopupWindow.contentView
            for (id in listOf(com.zalnolia.melrefen.R.id.ly_book, com.zalnolia.melrefen.R.id.ly_flight, com.zalnolia.melrefen.R.id.ly_service,
                    com.zalnolia.melrefen.R.id.ly_user)) assertTrue(menu.findViewById<View>(id).isShown)
            menu.findViewById<View>(item).performClick()
            AppTestServers.idle()
            return generateSequence { shadowOf(app).nextStartedActivity }.last()
        }
        assertEquals(MainActivity.INTENT_ACTION_GOTO_TAB_6, pick(com.zalnolia.melrefen.R.id.ly_user).action) // 我的: the user tab
        assertEquals(MainActivity.INTENT_ACTION_GOTO_TAB_1, pick(com.zalnolia.melrefen.R.id.ly_book).action) // 预订: the home tab
    }

    @Test
    fun legacyListenerHearsTheBackPress() {
        val api = openIndexPage()
        val page = com.zalnolia.hnairlib.component.BaseActivity.getTopActivity()!!
        // the older form of the call: one status, no events list
        val events = ask(api, "NativeEventPlugin", "listenEvent", JSONObject().put("action", "register").put("status", "all"), answers = 0)
        page.onBackPressed() // the user presses back: the page hears it
        assertTrue("answered: $events", AppTestServers.awaitUntil { events.isNotEmpty() })
        assertEquals("onBackPressed", events.single().getJSONObject("data").getString("event"))
    }
}
