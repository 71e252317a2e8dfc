package com.melrefen.airlines.ui.airport

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.melrefen.airlines.repo.response.QueryCountryInfo
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The country picker's rules: the search box matches names, pinyin, shortcuts and English prefixes in that order;
 *  area-code mode puts the hot countries first under "荐" with their codes and hands the code back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class SelectListRulesTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun picker(mode: String) = SelectListJobTest.openPicker(
        Intent(AppTestServers.app, SelectListActivity::class.java).putExtra(SelectListActivity.SEARCH_FOR_KEY, mode))

    private fun names(list: ListView) = (0 until list.adapter.count).map {
        SelectListJobTest.row(list, it).findViewById<TextView>(R.id.tv_listName).text.toString() }

    @Test
    fun searchMatchesNamePinyinShortcutAndEnglishPrefixOnly() {
        val (picker, list) = picker(SelectListActivity.SEARCH_FOR_COUNTRY_KEY)
        fun search(text: String): List<String> { picker.editText.setText(text); AppTestServers.idle(); return names(list) }
        assertEquals(listOf("中国"), search("中"))
        assertEquals(listOf("德国", "美国", "中国"), search("gu o")) // pinyin contains, spaces dropped
        assertEquals(listOf("澳大利亚"), search("adl")) // shortcut
        assertEquals(listOf("德国"), search("Ger"))
        assertEquals(emptyList<String>(), search("many")) // English names only as a prefix
        assertEquals(4, search(" ").size)
    }

    @Test
    fun areaCodeModeListsHotCountriesFirstAndReturnsTheCode() {
        val (picker, list) = picker(SelectListActivity.SEARCH_FOR_AREACODE_KEY)
        assertEquals(listOf("中国", "美国", "澳大利亚", "德国", "美国", "中国"), names(list))
        val first = SelectListJobTest.row(list, 0)
        assertEquals("荐", first.findViewById<TextView>(R.id.tv_sa_listViewPinyin).text.toString())
        assertEquals("+86", first.findViewById<TextView>(R.id.areacodeView).text.toString())
        SelectListJobTest.row(list, 3).findViewById<View>(R.id.rl_sa_listViewLayout).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("49", shadowOf(picker).resultIntent.getParcelableExtra<QueryCountryInfo.CountryInfo>(SelectListActivity.EXTRA_RESULT_KEY)!!.areaCode)
    }
}
