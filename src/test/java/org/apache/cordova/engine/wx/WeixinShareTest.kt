package org.apache.cordova.engine.wx

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.h5.ui.WebViewActivity
import com.melrefen.airlines.h5.ui.WebViewPluginTest
import com.melrefen.airlines.ui.main.MainActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.cordova.MelrefenCordovaFragment
import com.zalnolia.melrefen.cordova.OutsidePageActivity
import com.zalnolia.melrefen.wxapi.WXEntryActivityTest
import org.json.JSONObject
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

/** Job 34: a page in the older container asks for a WeChat share with a `share://weixin?data=..&success=..&error=..`
 *  link; the web view's client hands it to WeixinHandler, which shows the share panel and, when WeChat answers
 *  through WXEntryActivity, calls the page's success or error function; a page of the current container
 *  (WebViewActivity) is answered the same way. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class WeixinShareTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    /** Opens the backend page in the older container and lets it ask for a share; returns its web view. */
    private fun pageAsksForShare(): WebView {
        val intent = Intent(AppTestServers.app, OutsidePageActivity::class.java)
            .putExtra(OutsidePageActivity.OUTSIPAGE_URL, System.getProperty("melrefen.backend.url") + "/h5/index.html")
        val activity = Robolectric.buildActivity(OutsidePageActivity::class.java, intent).setup().get()
        AppTestServers.idle()
        val root = activity.supportFragmentManager.fragments.filterIsInstance<MelrefenCordovaFragment>().single().requireView()
        val web = generateSequence(listOf(root)) { level ->
            level.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }
                .takeIf { it.isNotEmpty() } }.flatten().filterIsInstance<WebView>().first()
        return asksForShare(web)
    }

    /** Opens the backend page in the current container (WebViewActivity, as H5Router opens it over the main screen)
     *  and lets it ask for a share; returns its web view. */
    private fun currentPageAsksForShare(): WebView {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestServers.idle()
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        H5Router.createNav(main, System.getProperty("melrefen.backend.url") + "/h5/index.html").start()
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppTestServers.idle()
        return asksForShare(WebViewPluginTest.find(page.window.decorView)!!)
    }

    /** The page loads a share link; the app takes it and shows the share panel. */
    private fun asksForShare(web: WebView): WebView {
        val data = """{"title":"Trip","content":"My flight","url":"https://page.example/t","logoUrl":""}"""
        val link = "share://weixin?data=" + Uri.encode(Uri.encode(data)) + "&success=onShared&error=onShareFailed"
        assertTrue("the share link is not taken by the app", shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
        assertTrue(shadowOf(AppTestServers.app).latestPopupWindow is com.zalnolia.melrefen.wxapi.SharePopupWindow)
        return web
    }

    private fun callbackOf(web: WebView, function: String): JSONObject {
        val js = shadowOf(web).lastLoadedUrl
        assertTrue(js, js.startsWith("javascript:$function(") && js.endsWith(");"))
        return JSONObject(js.removePrefix("javascript:$function(").removeSuffix(");"))
    }

    @Test
    fun sharedPageGetsItsSuccessCall() {
        val web = pageAsksForShare()
        WXEntryActivityTest.deliver(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        assertTrue(callbackOf(web, "onShared").toString(), callbackOf(web, "onShared").optBoolean("success"))
    }

    @Test
    fun cancelledShareAnswersTheErrorFunctionOnce() {
        val web = pageAsksForShare()
        WXEntryActivityTest.deliver(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        val answer = callbackOf(web, "onShareFailed")
        assertEquals(answer.toString(), "-2", answer.optString("errorCode"))
        WXEntryActivityTest.deliver(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        callbackOf(web, "onShareFailed")
    }

    @Test
    fun currentPageGetsItsSuccessAndCancelCalls() {
        val web = currentPageAsksForShare()
        WXEntryActivityTest.deliver(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        assertTrue(callbackOf(web, "onShared").optBoolean("success"))
        asksForShare(web)
        WXEntryActivityTest.deliver(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        assertEquals("-2", callbackOf(web, "onShareFailed").optString("errorCode"))
    }
}
