package com.melrefen.airlines.ui.services

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.preferences.AppPreferencesDataStore
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.main.MainActivity
import com.melrefen.airlines.ui.search.SearchActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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

/** Job 14: the services tab groups the stand-in's CMS services under their hall section; its search bar opens SearchActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class ServicesHallTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()

        fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

        /** MainActivity opened on the services tab by the program's own intent. */
        fun openHall(): Pair<MainActivity, ServicesHallFragment> {
            MainActivity.gotoServiceHallPage(AppTestServers.app)
            val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppTestServers.app).nextStartedActivity).setup().get()
            var hall: ServicesHallFragment? = null
            assertTrue("hall shown", AppTestServers.awaitUntil { hall = fragments(main.supportFragmentManager).filterIsInstance<ServicesHallFragment>().firstOrNull(); hall?.isVisible == true })
            return main to hall!!
        }
    }

    @Test
    fun hallListsCmsServicesBySectionAndSearchOpens() {
        val (main, hall) = openHall()
        val vm = ViewModelProvider(hall)[ServicesViewModel::class.java]
        assertTrue("services loaded", AppTestServers.awaitUntil { vm.allServices.value?.itemList?.isNotEmpty() == true })
        val model = vm.allServices.value!!
        assertEquals(listOf("出行服务"), model.tabList)
        assertEquals(listOf("在线值机", "航班动态"), model.itemList.map { it.name })
        assertTrue((hall.mAllRecyclerView.adapter?.itemCount ?: 0) > 0)
        hall.tvSearch.performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }

    /** 我的服务: its 添加服务 opens the edit mode, a tapped service is chosen, 保存 saves it; 我的服务 then shows it, and shows
     *  it again when the tab is opened anew. */
    @Test
    fun savedServicesShowUnderMyServices() {
        val (main, hall) = openHall()
        val mine = { h: ServicesHallFragment -> androidx.lifecycle.ViewModelProvider(h)[ServicesViewModel::class.java].recentServices.value.orEmpty().map { it.name } }
        assertTrue("services loaded", AppTestServers.awaitUntil { main.findViewById<View>(R.id.llAddService)?.isShown == true })
        main.findViewById<View>(R.id.llAddService).performClick()
        ComposeTaps.clickRowShowing(main, "航班动态")
        main.findViewById<View>(R.id.tvEditSave).performClick()
        assertTrue("saved: ${mine(hall)}", AppTestServers.awaitUntil { mine(hall) == listOf("航班动态") })
        val (_, again) = openHall()
        assertTrue("kept: ${mine(again)}", AppTestServers.awaitUntil { mine(again) == listOf("航班动态") })
    }

    /** A saved favourite key comes back as its all-services card of the hall. */
    @Test
    fun savedFavoriteKeyGivesItsHallCard() {
        AppTestServers.runOffMain { AppPreferencesDataStore(AppTestServers.app, CoroutineScope(Dispatchers.IO), CoroutinesDispatcherProvider()).saveFavoriteServiceKeys(listOf("dynamic")) }
        val (_, hall) = openHall()
        val favorites = ViewModelProvider(hall)[ServicesViewModel::class.java].favoriteServices.apply { observeForever {} }
        assertTrue("favourites: ${favorites.value?.map { it.name }}", AppTestServers.awaitUntil { favorites.value?.map { it.name } == listOf("航班动态") })
    }
}
