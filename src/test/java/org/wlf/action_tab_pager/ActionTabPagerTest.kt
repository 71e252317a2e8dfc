package org.wlf.action_tab_pager

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.wlf.action_tab_pager.v4.FragmentActionTabPager
import org.wlf.action_tab_pager.view.ActionTabViewPager

/** Job 40 (action-tab pager): set up as the airport picker (SelectAirportActivity) sets it up, two list pages behind
 *  a radio group: a radio turns the page and tells the tab listener, a page turn checks its radio, and with
 *  swiping off the pager ignores touches. (The picker itself can't be opened yet: its legacy AirportViewModel has
 *  no factory; see the report.) */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActionTabPagerTest {
    class Host : FragmentActivity() {
        lateinit var radios: RadioGroup; lateinit var pager: ActionTabViewPager; lateinit var adapter: FragmentActionTabPager
        val changes = mutableListOf<Int>()
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            radios = RadioGroup(this).apply { repeat(2) { addView(RadioButton(context).apply { id = 100 + it }) } }
            pager = ActionTabViewPager(this).apply { id = 200 }
            setContentView(LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; addView(radios); addView(pager, 400, 400) })
            adapter = FragmentActionTabPager(supportFragmentManager, mutableListOf(Fragment(), Fragment()))
            adapter.setup(radios, pager, false, false)
            adapter.setTabChangeListener { changes += it }
        }
    }

    @Test
    fun radiosAndPagesFollowEachOther() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        assertFalse(host.pager.slipEnabled)
        host.radios.check(101)
        assertEquals(1, host.pager.currentItem)
        host.pager.currentItem = 0
        assertEquals(100, host.radios.checkedRadioButtonId)
        assertEquals(listOf(1, 0), host.changes.distinct())
        host.radios.clearCheck()
        assertEquals(0, host.pager.currentItem)
        assertFalse(host.pager.onTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 10f, 10f, 0)))
    }
}
