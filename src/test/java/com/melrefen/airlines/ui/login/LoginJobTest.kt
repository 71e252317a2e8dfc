package com.melrefen.airlines.ui.login

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.data.repo.user.UserLocalDataSource
import com.melrefen.airlines.data.repo.user.getUserInfoDataStore
import com.melrefen.airlines.di.AppComponent
import dagger.hilt.android.EntryPointAccessors
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.net.URL
import java.time.Duration

/** Login (job 16): the trips tab's guest login button opens LoginActivity; password and SMS-code login against the
 *  backend stand-in, which decides who is logged in (a wrong password: WrongPasswordLoginTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class LoginJobTest {
    companion object {
        const val MOBILE = "13800000001"
        /** A second simple-password member (the third's twin) for the 不再提醒 test: the stand-in keeps that choice, the
         *  third keeps its tip for the other tests, in any order. */
        const val TWIN = "13600000002"

        @BeforeClass @JvmStatic fun startWithTwin() {
            AppTestServers.dataEdit = { d -> d.getAsJsonArray("users").run { add(get(2).deepCopy().asJsonObject.apply {
                addProperty("userCode", "2800000005"); addProperty("mobile", TWIN); addProperty("idNo", "110101199505050045") }) }
                // the SMS form's member ad (recommend, type quickLogin), for quickLoginTabShowsItsMemberAd
                d.getAsJsonObject("cms").getAsJsonArray("recommend").add(JsonParser.parseString("""{"id": "rec9", "name": "快捷登录专享", "type": "quickLogin",
                    "img": "/h5/img/banner.png", "clickAction": "interPage", "link": "/h5/index.html?plus=3", "showTitle": "快捷登录专享"}""")) }
            start()
        }

        fun start() {
            AppTestServers.start()
            // The app RSA-encrypts the pin with the key this setting names: the stand-in's.
            System.setProperty("melrefen.backend.rsaPublicKey", JsonParser.parseString(AppTestServers.dataCopy
                .readText()).asJsonObject.getAsJsonObject("app").get("rsaPublicKey").asString)
        }
        @AfterClass @JvmStatic fun stop() { System.clearProperty("melrefen.backend.rsaPublicKey"); AppTestServers.stop() }

        lateinit var main: MainActivity

        /** MainActivity -> trips tab (guest) -> its login button -> the LoginActivity the app starts. */
        fun openLoginFromTrips(): Activity {
            main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            AppTestServers.idle(Duration.ofSeconds(1))
            while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
            main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.main_trips
            AppTestServers.awaitUntil { main.findViewById<View>(R.id.tripsEmptyGuest) != null } // the guest's trips tab
            main.findViewById<View>(R.id.tripsEmptyGuest).findViewById<View>(R.id.loginButton).performClick()
            val intent = AppTestServers.awaitStarted()!!
            assertEquals(LoginActivity::class.java.name, intent.component?.className)
            return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get().also { AppTestServers.idle() }
        }

        private var lastTap = 0L
        /** Utils.isRepeatClick drops a tap on the same view id within 2 s (wall clock, kept in a static) of the last one. */
        fun laterThanLastTap() {
            Thread.sleep(maxOf(0, lastTap + 2100 - System.currentTimeMillis()))
            lastTap = System.currentTimeMillis()
        }

        /** This test's Application's UserManager (AppInjector keeps the first test's in a static). */
        val users get() = EntryPointAccessors.fromApplication(AppTestServers.app, AppComponent::class.java).userManager()

        /** Logout as the app runs it (UserManager.onLogout); the next test (or class, in one JVM) starts as a guest. */
        fun logOutIfSignedIn() { // off the main thread, which keeps running its looper meanwhile
            // the main screen fetches a fresh sign-in's user (MainViewModel): landing after the logout, it would store it again
            // (a busy machine's fetch can take well over 5 s)
            if (users.isLogin()) AppTestServers.awaitUntil(15_000) { storedUser()?.contains("\"fromLogin\":false") == true }
            if (users.isLogin()) users.onLogout().also { AppTestServers.awaitUntil { !users.isLogin() && userStoreCleared() } }
        }
        /** The logout case clears the user's store after the auth state; the trips tab reads the store. */
        private fun userStoreCleared() = storedUser() == null
        private fun storedUser() = runBlocking { AppTestServers.app.getUserInfoDataStore.data.first()[UserLocalDataSource.userJsonKey] }

        /** Taps the login screen's form switch that reads [label] and checks that it shows [form]. */
        fun Activity.switchTo(label: String, form: Int) {
            listOf(R.id.tv_login_mobile_type, R.id.tv_login_normal_type).map { findViewById<TextView>(it) }.single { it.text == label }.performClick()
            assertTrue(findViewById<View>(form).isShown)
        }

        /** Logs the stand-in's user ([mobile]) in with the password form, reached through its switch ([ticked]: its agreement box). */
        fun logInWithPassword(password: String = "pass1234", ticked: Boolean = true, mobile: String = MOBILE): Activity = openLoginFromTrips().apply {
            switchTo("密码登录", R.id.view_normal)
            findViewById<EditText>(R.id.et_username).setText(mobile)
            findViewById<EditText>(R.id.et_password).setText(password)
            findViewById<View>(R.id.view_normal).findViewById<CheckBox>(R.id.cb_privacy).isChecked = ticked
            laterThanLastTap()
            findViewById<View>(R.id.btn_login).performClick()
        }

        /** The sign-in's tip dialog, once shown. */
        fun tip(): AppDialog {
            assertTrue("tip", AppTestServers.awaitUntil { (ShadowDialog.getLatestDialog() as? AppDialog)?.isShowing == true })
            return ShadowDialog.getLatestDialog() as AppDialog
        }
    }

    @After fun logOut() = logOutIfSignedIn()

    /** With the agreement box unticked, the login asks consent first: the dialog links the policy and its 同意 signs in. */
    @Test
    fun passwordLoginSignsInAndClosesLogin() {
        val login = logInWithPassword(ticked = false)
        val dialog = ShadowDialog.getLatestDialog() as AppDialog
        assertTrue(dialog.isShowing && !users.isLogin())
        val content = dialog.findViewById<TextView>(R.id.contentText).text as Spanned
        val link = content.getSpans(0, content.length, ClickableSpan::class.java).single()
        assertEquals("《隐私政策》", content.substring(content.getSpanStart(link), content.getSpanEnd(link)))
        dialog.findViewById<TextView>(R.id.rightButton).apply { assertEquals("同意", text) }.performClick()
        assertTrue(AppTestServers.awaitUntil { users.isLogin() && login.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals(MOBILE, users.mobile)
    }

    /** A member whose password the stand-in calls simple (the third, 135790) gets its password tip on sign-in (我知道了,
     *  去修改 and a reminder) and the login waits for it; 我知道了 closes it. (Other passwords: no tip, as above.) */
    @Test
    fun simplePasswordGetsTheTipOnSignIn() {
        val login = logInWithPassword("135790", mobile = "13600000001")
        assertTrue("tip", AppTestServers.awaitUntil { (ShadowDialog.getLatestDialog() as? AppDialog)?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AppDialog
        assertEquals(listOf("我知道了", "去修改"), listOf(R.id.leftButton, R.id.rightButton).map { dialog.findViewById<TextView>(it).text.toString() })
        assertTrue(dialog.findViewById<View>(R.id.remindCheckBox).isShown && !login.isFinishing)
        dialog.findViewById<View>(R.id.leftButton).performClick()
        assertTrue(AppTestServers.awaitUntil { users.isLogin() && login.isFinishing })
    }

    /** The simple-password tip's buttons do what they read: 去修改 opens the change-password page, the login left open;
     *  signed in again, 我知道了 completes the sign-in. */
    @Test
    fun simplePasswordTipsButtonsDoWhatTheyRead() {
        val first = logInWithPassword("135790", mobile = "13600000001")
        tip().findViewById<TextView>(R.id.rightButton).apply { assertEquals("去修改", text.toString()) }.performClick()
        val page = AppTestServers.awaitStarted()?.getStringExtra("KEY_H5_URL").orEmpty()
        assertTrue(page, "/common/authentication/modifypw" in page && !first.isFinishing)
        logOutIfSignedIn()
        val login = logInWithPassword("135790", mobile = "13600000001")
        tip().findViewById<TextView>(R.id.leftButton).apply { assertEquals("我知道了", text.toString()) }.performClick()
        assertTrue(AppTestServers.awaitUntil { users.isLogin() && login.isFinishing })
    }

    /** 不再提醒 ticked on the simple-password tip, 我知道了 signs in; the member's next sign-in has no tip (login closes). */
    @Test
    fun noRemindKeepsTheSimplePasswordTipAway() {
        val first = logInWithPassword("135790", mobile = TWIN)
        tip().apply { findViewById<View>(R.id.remindCheckBox).performClick() }.findViewById<View>(R.id.leftButton).performClick()
        assertTrue(AppTestServers.awaitUntil { users.isLogin() && first.isFinishing })
        logOutIfSignedIn()
        val login = logInWithPassword("135790", mobile = TWIN)
        assertTrue(AppTestServers.awaitUntil { users.isLogin() && login.isFinishing })
    }

    /** A member without a payment password (the fourth, 13500000001) gets its tip (取消 / 去设置): 去设置 opens the
     *  set-payment-password page, the login left open; signed in again, 取消 completes the sign-in. */
    @Test
    fun payPasswordTipsButtonsDoWhatTheyRead() {
        val first = logInWithPassword(mobile = "13500000001")
        tip().findViewById<TextView>(R.id.rightButton).apply { assertEquals("去设置", text.toString()) }.performClick()
        val page = AppTestServers.awaitStarted()?.getStringExtra("KEY_H5_URL").orEmpty()
        assertTrue(page, "/common/authentication/setspendpw" in page && !first.isFinishing)
        logOutIfSignedIn()
        val login = logInWithPassword(mobile = "13500000001")
        tip().findViewById<TextView>(R.id.leftButton).apply { assertEquals("取消", text.toString()) }.performClick()
        assertTrue(AppTestServers.awaitUntil { users.isLogin() && login.isFinishing })
    }

    /** Switched from the password form to the SMS form, the screen shows the SMS form's member ad, which opens its link. */
    @Test
    fun quickLoginTabShowsItsMemberAd() {
        val login = openLoginFromTrips()
        login.switchTo("密码登录", R.id.view_normal)
        login.switchTo("手机号登录", R.id.view_mobile)
        assertTrue(AppTestServers.awaitUntil { login.findViewById<View>(R.id.memberAdView).isShown })
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        login.findViewById<View>(R.id.memberAdView).performClick()
        assertTrue(AppTestServers.awaitStarted()!!.getStringExtra("KEY_H5_URL")!!.endsWith("/h5/index.html?plus=3"))
    }

    @Test
    fun smsCodeLoginSignsIn() {
        val login = openLoginFromTrips()
        login.switchTo("密码登录", R.id.view_normal)
        login.switchTo("手机号登录", R.id.view_mobile)
        login.findViewById<EditText>(R.id.et_mobile).setText(MOBILE)
        login.findViewById<View>(R.id.btn_auth_code).performClick()
        val outbox = URL(System.getProperty("melrefen.backend.url") + "/sms/outbox?mobile=$MOBILE")
        var code: String? = null
        assertTrue(AppTestServers.awaitUntil { code = runCatching { JsonParser.parseString(outbox.readText()).asString }.getOrNull(); code != null })
        login.findViewById<EditText>(R.id.et_auth_code).setText(code)
        login.findViewById<View>(R.id.view_mobile).findViewById<CheckBox>(R.id.cb_privacy).performClick()
        laterThanLastTap()
        login.findViewById<View>(R.id.btn_login_mobile).performClick()
        assertTrue(AppTestServers.awaitUntil { users.isLogin() && login.isFinishing })
    }
}
