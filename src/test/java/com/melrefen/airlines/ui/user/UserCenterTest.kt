package com.melrefen.airlines.ui.user

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melrefen.airlines.ui.login.LoginActivity
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 15: MainActivity opened by the program's user-centre intent shows the user tab, whose login button opens LoginActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class UserCenterTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun userTabSendsGuestToLogin() {
        MainActivity.gotoUserCenterPage(AppTestServers.app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppTestServers.app).nextStartedActivity).setup().get()
        AppTestServers.idle()
        assertEquals(R.id.main_user, main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId)
        main.findViewById<View>(R.id.tv_user_index_login).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }
}
