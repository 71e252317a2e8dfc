package com.melrefen.airlines.ui.user

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melrefen.airlines.config.ConfigJobTest
import com.melrefen.airlines.ui.login.LoginJobTest
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Members whose password is all digits (pwdStatus "Y"): the user tab's notice opens the password status dialog, whose
 *  去修改 opens the page the function table (func_all_enum) names: the password verify page (F_CHANGE_PWD_VERIFY) for a
 *  member whose mobile status the controller accepts (one added here, "Unverified Status"), the safety settings page
 *  (F_SAFE_SET) for one whose status is neither (the stand-in's third, "Change Master"). Its own class: the config package
 *  installs at a JVM's first start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class ChangePasswordJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() {
            AppTestServers.dataEdit = { d -> d.getAsJsonArray("users").run { add(get(2).deepCopy().asJsonObject.apply {
                addProperty("userCode", "2800000005"); addProperty("mobile", "13600000002"); addProperty("idNo", "110101199505050045")
                addProperty("mobileStatus", "Unverified Status") }) } }
            LoginJobTest.start()
        }
        @AfterClass @JvmStatic fun stop() = LoginJobTest.stop()
    }

    @Test
    fun simplePasswordsChangeOpensTheTablesPage() {
        ConfigJobTest.bindDownloader()
        changeOpens("13600000002").let { assertTrue(it, "/member/changePwd/verify" in it) }
        LoginJobTest.logOutIfSignedIn()
        changeOpens("13600000001").let { assertTrue(it, "/member/safeSet" in it) }
    }

    /** Signed in as [mobile] (password 135790), the user tab's notice -> 去修改: the extras of the page it starts. */
    private fun changeOpens(mobile: String): String {
        LoginJobTest.logInWithPassword("135790", mobile = mobile)
        assertTrue("signed in", AppTestServers.awaitUntil { LoginJobTest.users.isLogin() })
        val main = LoginJobTest.main.apply { onWindowFocusChanged(true) } // the window gains focus: the start's config check
        assertTrue("config package installed", ConfigJobTest.awaitConfigInstalled())
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.main_user
        assertTrue("notice", AppTestServers.awaitUntil { main.findViewById<View>(R.id.ll_user_msg_notice)?.isShown == true })
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        main.findViewById<View>(R.id.ll_user_msg_notice).performClick()
        AppTestServers.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rightButton).performClick()
        return "${AppTestServers.awaitStarted()?.extras?.let { b -> b.keySet().joinToString { "${b.get(it)}" } }}"
    }
}
