package com.melrefen.airlines.ui.user

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.login.LoginActivity
import com.melrefen.airlines.ui.login.LoginJobTest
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
import org.robolectric.annotation.GraphicsMode

/** Job 15: MainActivity opened by the program's user-centre intent shows the user tab, whose login button opens LoginActivity;
 *  a Plus member's tab shows the Plus card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserCenterTest {
    companion object {
        @BeforeClass @JvmStatic fun start() {
            // the first member with a 顺心卡 in force and its wallet's 顺心宝 (SXBJ) and 顺心奖励 (SXJL), in cents
            AppTestServers.dataEdit = { data ->
                val users = data.getAsJsonArray("users").map { it.asJsonObject }
                users[0].getAsJsonArray("plusCards").add(com.google.gson.JsonParser.parseString("""{"id": "PM100002", "status": 1,
                    "plusCard": "PLUS-66666", "plusMgrName": "顺心卡", "emd": "8802600000301", "plusStartTime": "2026-01-01 00:00:00",
                    "plusExpireTime": "2099-12-31 23:59:59", "tagCode": "PLUS-66666", "plusMgrId": "66666"}"""))
                users[0].add("walletAccounts", com.google.gson.JsonParser.parseString(
                    """[{"accountTypeCode": "SXBJ", "balance": 218000}, {"accountTypeCode": "SXJL", "balance": 880000}]"""))
            }
            LoginJobTest.start()
        }
        @AfterClass @JvmStatic fun stop() = LoginJobTest.stop()
    }

    @After fun logOut() = LoginJobTest.logOutIfSignedIn()

    @Test
    fun userTabSendsGuestToLogin() {
        MainActivity.gotoUserCenterPage(AppTestServers.app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppTestServers.app).nextStartedActivity).setup().get()
        AppTestServers.idle()
        assertEquals(R.id.main_user, main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId)
        main.findViewById<View>(R.id.tv_user_index_login).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }

    /** The signed-in member with a Plus card (the stand-in's cardQuery) has the Plus tab, which shows the card's number
     *  and expiry, its family and no-show figures; its button opens the page of CMS ffhy's MY_PLUS_ENTRY. */
    @Test
    fun plusMemberSeesPlusCard() {
        LoginJobTest.logInWithPassword()
        assertTrue("signed in", AppTestServers.awaitUntil { LoginJobTest.users.isLogin() })
        val main = LoginJobTest.main
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.main_user
        assertTrue("plus tab", AppTestServers.awaitUntil { "PLUS" in ComposeTaps.texts(main) })
        ComposeTaps.tap(main, "PLUS")
        assertTrue("plus card", AppTestServers.awaitUntil { ComposeTaps.texts(main).containsAll(listOf("卡号：8802600000201", "有效期至：2099/12/31")) })
        // its family account and no-show figures: the stand-in's count of the card's family members and no-show records
        assertTrue("plus figures", AppTestServers.awaitUntil {
            ComposeTaps.texts(main).windowed(3).containsAll(listOf(listOf("家庭账户", "2", "人"), listOf("未出行记录", "1", "次"))) })
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        ComposeTaps.tap(main, "查看Plus会员权益")
        assertEquals(System.getProperty("melrefen.backend.url") + "/h5/index.html?card=plus", AppTestServers.awaitStarted()?.getStringExtra("KEY_H5_URL"))
    }

    /** The user tab of the program's user-centre intent (a guest's). */
    private fun guestUserTab(): MainActivity {
        MainActivity.gotoUserCenterPage(AppTestServers.app)
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppTestServers.app).nextStartedActivity).setup().get()
            .also { AppTestServers.idle() }
    }

    /** The user tab shows the customer service entry of the stand-in's CMS (AUTO_SERVER_MESSAGE); a tap opens its page. */
    @Test
    fun customerServiceEntryOpensItsPage() {
        val main = guestUserTab()
        val entry = main.findViewById<View>(R.id.tv_customer)
        assertTrue(AppTestServers.awaitUntil { entry.isShown })
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        entry.performClick()
        assertEquals(System.getProperty("melrefen.backend.url") + "/h5/index.html?page=service", AppTestServers.awaitStarted()?.getStringExtra("KEY_H5_URL"))
    }

    /** A guest's tab shows the picture of CMS ffhy's FFHY_LOGOUT_ENTER; a tap opens its link. */
    @Test
    fun guestSeesPlusEntryPicture() {
        val main = guestUserTab()
        val entry = main.findViewById<View>(R.id.view_user_paid_status)
        assertTrue(AppTestServers.awaitUntil { entry.isShown && main.findViewById<android.widget.ImageView>(R.id.iv_88_vip).drawable != null })
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        entry.performClick()
        assertEquals(System.getProperty("melrefen.backend.url") + "/h5/index.html?card=plus", AppTestServers.awaitStarted()?.getStringExtra("KEY_H5_URL"))
    }

    /** A member's 顺心卡 tab shows the wallet's 顺心宝 and 顺心奖励 (cents, as whole yuan) over the CMS maximums
     *  (ffhy SXCARD_POINT_DATA), and 充值 as the balance is below its maximum; the golden tab shows the member's level. */
    @Test
    fun shunxinCardShowsWalletBalances() {
        LoginJobTest.logInWithPassword()
        assertTrue("signed in", AppTestServers.awaitUntil { LoginJobTest.users.isLogin() })
        val main = LoginJobTest.main
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.main_user
        val tab = AppTestServers.awaitUntil { "顺心卡" in ComposeTaps.texts(main) }
        assertTrue("tab: ${ComposeTaps.texts(main)}", tab)
        ComposeTaps.tap(main, "顺心卡")
        val card = AppTestServers.awaitUntil { "卡号：8802600000301" in ComposeTaps.texts(main) }
        assertTrue("card: ${ComposeTaps.texts(main)}", card)
        val balances = AppTestServers.awaitUntil {
            ComposeTaps.texts(main).windowed(2).containsAll(listOf(listOf("2180", " / 5000"), listOf("8800", " / 20000"))) }
        assertTrue("balances: ${ComposeTaps.texts(main)}", balances)
        assertTrue("recharge", "充值" in ComposeTaps.texts(main))
        // the golden tab: the member's number and level (the stand-in's tier GOLDEN, as its grade name)
        ComposeTaps.tap(main, "金鹏")
        assertTrue("golden: ${ComposeTaps.texts(main)}", AppTestServers.awaitUntil { listOf("C100000001", "金卡") in ComposeTaps.texts(main).windowed(2) })
    }
}
