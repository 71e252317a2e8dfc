package com.melrefen.airlines.ui.main

import android.app.Application
import com.melrefen.airlines.model.mappers.AdListMapper
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The start ad: which CMS entries may show (id, show time, picture cached) and how the shown flag follows the id. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartAdRulesTest {

    private fun ad(id: String?, begin: String? = null, end: String? = null) = CmsInfo().apply { this.id = id; this.begin = begin; this.end = end }

    @Test
    fun adShowsOnlyWithIdInItsTimeAndPictureCached() = runBlocking {
        val app = RuntimeEnvironment.getApplication().also { AppHelper.init(it) }
        listOf("now", "early", "ended", "bad").forEach { SharedPreferencesUtil.putString(app, "START_AD_FILE", it, "/pics/$it.png") }
        val kept = AdListMapper().map(listOf(ad("now", "2020-01-01 00:00:00", "2099-12-31 23:59:59"), ad(null), ad("noPicture"),
            ad("early", begin = "2099-01-01 00:00:00"), ad("ended", end = "2020-01-01 00:00:00"), ad("bad", begin = "soon")))
        assertEquals(listOf("now"), kept.map { it.id })
        assertEquals("/pics/now.png", kept.single().cmsInfo.localFilePath)
    }

    @Test
    fun shownFlagFollowsTheIdAcrossReloads() {
        val list = listOf(AdSource("a", ad("a"), false), AdSource("a", ad("a"), false), AdSource("b", ad("b"), false))
        list.markShown(AdSource("a", ad("a"), false))
        assertEquals(listOf(true, true, false), list.map { it.isShow })
        assertEquals(true, list.findSource(AdSource("a", ad("a"), false))?.isShow)
        assertNull(list.findSource(AdSource("c", ad("c"), false)))
    }
}
