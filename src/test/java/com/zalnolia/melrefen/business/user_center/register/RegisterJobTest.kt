package com.zalnolia.melrefen.business.user_center.register

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
import com.zalnolia.hnairlib.util.ThreadUtil
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.business.user_center.login.LoginActivity
import com.zalnolia.melrefen.business.user_center.login.fragment.LoginFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The older register flow (nothing in the running app starts RegisterActivity: the older LoginFragment that did is
 *  left out, so the test opens it with a plain intent): phone and SMS captcha, the member's details from the ID card,
 *  the password, and the backend stand-in stores the new member; wrong input gets the screens' own messages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class RegisterJobTest {
    companion object {
        const val MOBILE = "13900001234"
        const val ID_CARD = "110105199503071235"
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun s(id: Int) = AppTestServers.app.getString(id)

    private fun openRegister(): Activity {
        val page = Robolectric.buildActivity(RegisterActivity::class.java, Intent(AppTestServers.app, RegisterActivity::class.java)).setup().get()
        val areaCode = page.findViewById<TextView>(R.id.areacodeView)!!
        assertTrue("area code loaded", AppTestServers.awaitUntil { areaCode.text.toString() == "(+86)" })
        return page
    }

    /** Clicks the right (confirm) button of the dialog the screen shows now. */
    private fun confirmDialog(): Dialog {
        lateinit var dialog: Dialog
        assertTrue(AppTestServers.awaitUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.also { dialog = it } != null })
        dialog.findViewById<Button>(R.id.common_dialog_confirm)!!.performClick()
        AppTestServers.idle()
        return dialog
    }

    private fun type(page: Activity, id: Int, text: String) = page.findViewById<EditText>(id)!!.run { requestFocus(); setText(text) }

    @Test
    fun newMemberRegistersThroughTheThreeSteps() {
        // step 1: the mobile's SMS captcha
        val first = openRegister()
        type(first, R.id.et_register_phone, MOBILE)
        first.findViewById<TextView>(R.id.btn_captcha)!!.performClick()
        confirmDialog()                                                   // "send the captcha to (+86)139..."
        val outbox = URL(System.getProperty("melrefen.backend.url") + "/sms/outbox?mobile=$MOBILE")
        var code: String? = null
        assertTrue(AppTestServers.awaitUntil { code = runCatching { JsonParser.parseString(outbox.readText()).asString }.getOrNull(); code != null })
        type(first, R.id.et_register_captcha, code!!)
        first.findViewById<CheckBox>(R.id.cb_register_private_text)!!.isChecked = true
        first.findViewById<Button>(R.id.btn_confirm)!!.performClick()
        val toDetails = AppTestServers.awaitStarted()
        assertEquals("captcha passed: " + ShadowToast.getTextOfLatestToast(), RegisterInputInfoActivity::class.java.name, toDetails?.component?.className)

        // step 2: names and the ID card, which gives sex and birthday
        val details = Robolectric.buildActivity(RegisterInputInfoActivity::class.java, toDetails).setup().get()
        type(details, R.id.et_name_cn, "张")
        type(details, R.id.et_sub_name_cn, "三")
        type(details, R.id.et_credentials_no, ID_CARD)
        assertTrue("names in pinyin", AppTestServers.awaitUntil {
            details.findViewById<EditText>(R.id.et_name_en)!!.text.toString() == "ZHANG" &&
                details.findViewById<EditText>(R.id.et_sub_name_en)!!.text.toString() == "SAN" })
        assertEquals("1995-3-7", details.findViewById<TextView>(R.id.tv_birthday)!!.text.toString())
        details.findViewById<Button>(R.id.btn_confirm)!!.performClick()
        val toPassword = AppTestServers.awaitStarted()
        assertEquals("details passed: " + ShadowToast.getTextOfLatestToast(), RegisterConfirmActivity::class.java.name, toPassword?.component?.className)

        // step 3: the password, the details confirmed, and the stand-in stores the member
        val confirm = Robolectric.buildActivity(RegisterConfirmActivity::class.java, toPassword).setup().get()
        assertEquals(MOBILE, confirm.findViewById<EditText>(R.id.et_register_account)!!.text.toString())
        type(confirm, R.id.et_register_password, "246810")
        type(confirm, R.id.et_register_confirm_password, "246810")
        confirm.findViewById<Button>(R.id.btn_confirm)!!.performClick()
        val shown = confirmDialog()
        assertTrue(shown.findViewById<TextView>(R.id.common_dialog_content)!!.text.toString().startsWith("张三(ZHANGSAN)"))
        val toLogin = AppTestServers.awaitStarted()
        assertEquals("registered: " + ShadowToast.getTextOfLatestToast(), LoginActivity::class.java.name, toLogin?.component?.className)
        assertEquals(s(R.string.user_center__register__register_succeed_text), ShadowToast.getTextOfLatestToast())

        val member = AppTestServers.member(MOBILE)!!
        assertEquals("246810", member.get("password").asString)
        assertEquals(ID_CARD, member.get("idNo").asString)
        assertEquals("M", member.get("gender").asString)
        assertEquals("1995-03-07", member.get("birthday").asString)
        assertEquals("张", member.get("lastNameZh").asString)                // the surname, as the request names it
        val loginInfo = JsonParser.parseString(toLogin!!.getStringExtra(LoginFragment.EXTRA_LOGIN_INFO)).asJsonObject
        assertEquals(member.get("cid").asString, loginInfo.get("account").asString)
    }

    /** The given name typed last and still focused when confirm is tapped: the details pass on to the password step,
     *  with no "name empty" toast (its copy into the request was once left to a worker thread). */
    @Test
    fun givenNameStillFocusedAtConfirmGoesOn() {
        val param = """{"mode":1,"countryCode":"CN","phoneInfo":{"phone":"13900004321"},"emailInfo":{}}"""
        val details = Robolectric.buildActivity(RegisterInputInfoActivity::class.java, Intent(AppTestServers.app, RegisterInputInfoActivity::class.java)
            .putExtra(RegisterInputInfoActivity.KEY_PARAM_REGISTER_INFO, param)).setup().get()
        type(details, R.id.et_credentials_no, "110105199005201236")
        type(details, R.id.et_sub_name_en, "SAN")
        type(details, R.id.et_name_cn, "张")                               // the surname (中文姓)
        type(details, R.id.et_sub_name_cn, "三")                           // the given name (中文名): the surname loses focus, it keeps it
        assertTrue("surname in pinyin", AppTestServers.awaitUntil { details.findViewById<EditText>(R.id.et_name_en)!!.text.toString() == "ZHANG" })
        val busy = maxOf(2, Runtime.getRuntime().availableProcessors()); val running = CountDownLatch(busy); val gate = CountDownLatch(1)
        repeat(busy) { ThreadUtil.getInstance().execute { running.countDown(); gate.await() } }   // the worker pool busy, as on a slow phone
        assertTrue(running.await(5, TimeUnit.SECONDS))
        try { details.findViewById<Button>(R.id.btn_confirm)!!.performClick() } finally { gate.countDown() }
        val toPassword = AppTestServers.awaitStarted()
        assertNotEquals("the given name read as empty", s(R.string.register_given_name_cn_hint), ShadowToast.getTextOfLatestToast())
        assertEquals("details passed: " + ShadowToast.getTextOfLatestToast(), RegisterConfirmActivity::class.java.name, toPassword?.component?.className)
    }

    @Test
    fun wrongInputGetsTheScreensMessages() {
        val first = openRegister()
        type(first, R.id.et_register_phone, "12345")
        first.findViewById<TextView>(R.id.btn_captcha)!!.performClick()
        assertEquals(s(R.string.user_center__register__phone_no_error_text), ShadowToast.getTextOfLatestToast())
        first.findViewById<Button>(R.id.btn_confirm)!!.performClick()        // privacy terms not accepted
        assertEquals(s(R.string.user_center__register_private_confirm__text), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(first).nextStartedActivity)

        // a mobile some member already holds: the stand-in refuses the registration, the error dialog tells why
        val request = JsonParser.parseString("""{"mobile":"13800000001","areaCode":"86","password":"123456","id":"$ID_CARD",
            "lastNameZh":"李","firstNameZh":"四","gender":"M","birthday":"1995-03-07"}""").asJsonObject
        val param = """{"mMode":1,"mUserRegisterRequest":$request}"""
        val confirm = Robolectric.buildActivity(RegisterConfirmActivity::class.java, Intent(AppTestServers.app, RegisterConfirmActivity::class.java)
            .putExtra(RegisterConfirmActivity.EXTRA_KEY_PARAM, param)).setup().get()
        type(confirm, R.id.et_register_password, "123456")
        type(confirm, R.id.et_register_confirm_password, "654321")
        confirm.findViewById<Button>(R.id.btn_confirm)!!.performClick()
        assertEquals(s(R.string.user_center__register__password_not_equal_note_text), ShadowToast.getTextOfLatestToast())
        type(confirm, R.id.et_register_confirm_password, "123456")
        confirm.findViewById<Button>(R.id.btn_confirm)!!.performClick()
        val asked = confirmDialog()
        lateinit var error: Dialog
        assertTrue(AppTestServers.awaitUntil { ShadowDialog.getLatestDialog()?.takeIf { it !== asked && it.isShowing }?.also { error = it } != null })
        assertEquals("该手机号已注册会员", error.findViewById<TextView>(R.id.common_dialog_content)!!.text.toString())
        assertNotNull(AppTestServers.member("13800000001"))
        assertNull(shadowOf(confirm).nextStartedActivity)
    }
}
