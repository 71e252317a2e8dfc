package com.melrefen.airlines.ui.liteuser

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.melrefen.airlines.h5.bridge.JsApi
import com.melrefen.airlines.h5.ui.WebViewPluginTest
import com.melrefen.airlines.ui.login.LoginJobTest
import com.melrefen.airlines.ui.order.PayOrderJobTest
import com.google.gson.JsonParser
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import java.net.URL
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
import org.robolectric.shadows.ShadowToast

/** Identity (job 17): an H5 page's FaceRecognitionPlugin.realName call (from "applyCard") opens the lite-user real-name
 *  screen for the signed-in user; the SMS code and the name/ID check run on the backend stand-in (a name or ID not the
 *  user's is refused and the screen stays); a passed check hands on to face detection, which this build lacks: the
 *  screen says so, closes, and the page gets the failed verify result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class LiteUserRealNameJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun applyCardRealNameChecksTheUserThenHandsOnToFace() {
        PayOrderJobTest.logIn()
        val api = WebViewPluginTest.openIndexPage()
        var pageGot: String? = null
        api.nativePluginCall(JSONObject("""{"plugin":"FaceRecognitionPlugin","invoke":"realName","asyn":true,"params":[{"from":"applyCard","activityParam":"card1"}]}"""),
            object : wendu.dsbridge.CompletionHandler {
                override fun complete(retValue: String) { pageGot = retValue }
                override fun setProgressData(value: String) {}
            })
        val intent = AppTestServers.awaitStarted()!!
        assertEquals(LiteUserRealNameInfoActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(LiteUserRealNameInfoActivity::class.java, intent).setup().get()
        AppTestServers.idle()
        assertEquals("138****0001", screen.findViewById<android.widget.TextView>(R.id.tv_mobile).text.toString())
        screen.findViewById<EditText>(R.id.edt_last_name).setText("王")
        screen.findViewById<EditText>(R.id.edt_first_name).setText("小明")
        screen.findViewById<EditText>(R.id.edt_idNo).setText("110101199203150022") // not this user's
        screen.findViewById<View>(R.id.btn_auth_code).performClick()
        val outbox = URL(System.getProperty("melrefen.backend.url") + "/sms/outbox?mobile=13800000001")
        var code: String? = null
        assertTrue(AppTestServers.awaitUntil { code = runCatching { JsonParser.parseString(outbox.readText()).asString }.getOrNull(); code != null })
        screen.findViewById<EditText>(R.id.et_auth_code).setText(code)
        screen.findViewById<CheckBox>(R.id.cb_register_private_text).isChecked = true
        LoginJobTest.laterThanLastTap()
        assertEquals("下一步", screen.findViewById<android.widget.TextView>(R.id.btn_next).text.toString())
        screen.findViewById<View>(R.id.btn_next).performClick()
        assertTrue(AppTestServers.awaitUntil { ShadowToast.getTextOfLatestToast() == "姓名或证件号码与账户信息不一致" })
        assertFalse(screen.isFinishing)
        screen.findViewById<EditText>(R.id.edt_idNo).setText("110101199001010011")
        LoginJobTest.laterThanLastTap()
        screen.findViewById<View>(R.id.btn_next).performClick()
        assertTrue("checked and handed on", AppTestServers.awaitUntil { screen.isFinishing })
        assertEquals(screen.getString(R.string.face_detect_not_support), ShadowToast.getTextOfLatestToast())
        assertTrue(AppTestServers.awaitUntil { pageGot != null })
        assertFalse(pageGot, JSONObject(pageGot!!).getJSONObject("data").getBoolean("success"))
    }
}
