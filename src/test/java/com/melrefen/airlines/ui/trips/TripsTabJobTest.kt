package com.melrefen.airlines.ui.trips

import android.view.View
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.ui.login.LoginJobTest
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import dagger.hilt.android.EntryPointAccessors
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Trips tab (job 13): a guest's login from the tab; the tab then shows the signed-in, real-name user's state that the
 *  backend stand-in gives (no paid orders: the empty real-name layout) and its history button opens the history list; logout brings the guest layout back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class TripsTabJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = LoginJobTest.start()
        @AfterClass @JvmStatic fun stop() = LoginJobTest.stop()
    }

    private fun shown(id: Int) = LoginJobTest.main.findViewById<View>(id)?.isShown == true

    @Test
    fun tripsTabFollowsTheSignedInUser() {
        LoginJobTest.logInWithPassword()
        assertTrue("real-name empty trips", AppTestServers.awaitUntil { shown(R.id.tripsEmptyJP) && !shown(R.id.tripsEmptyGuest) })
        // The signed-in user's history: the tab's history button opens the H5 history list.
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        LoginJobTest.main.findViewById<View>(wendu.dsbridge.R.id.tv_history).performClick()
        val page = AppTestServers.awaitStarted()!!.extras!!.let { b -> b.keySet().joinToString { "${b.get(it)}" } }
        assertTrue(page, page.contains("/fly/historyList"))
        val users = EntryPointAccessors.fromApplication(AppTestServers.app, AppComponent::class.java).userManager()
        AppTestServers.runOffMain { users.logoutAndAwait() }
        assertTrue("guest again", AppTestServers.awaitUntil { shown(R.id.tripsEmptyGuest) && !shown(R.id.tripsEmptyJP) })
    }
}
