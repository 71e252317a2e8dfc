package com.melrefen.airlines.ui.services

import android.app.Application
import android.graphics.Typeface
import android.widget.FrameLayout
import com.melrefen.airlines.repo.response.CmsInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The services hall's left tab column: a tap selects a tab (bold, reported to the listener), the
 * tab under it gets an edge background, and the last (spacer) tab cannot be selected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LeftTabServiceAdapterTest {

    private fun tab(title: String?) = CmsInfo().apply { hallSubTitle = title }

    @Test
    fun tappingATabSelectsItAndTheLastTabIsNotSelectable() {
        val context = RuntimeEnvironment.getApplication()
        val clicked = mutableListOf<Int>()
        val items = listOf(tab("我的服务"), tab("机票"), tab("行李"), tab(null))
        val adapter = LeftTabServiceAdapter(context, items, object : LeftTabServiceAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                clicked += position
            }
        })
        val parent = FrameLayout(context)
        val holders = items.indices.map { adapter.onCreateViewHolder(parent, 0) }
        items.indices.forEach { adapter.onBindViewHolder(holders[it], it) }
        assertEquals("机票", holders[1].tabView.text.toString())

        holders[1].itemView.performClick()
        items.indices.forEach { adapter.onBindViewHolder(holders[it], it) }
        assertEquals(listOf(1), clicked)
        assertEquals(Typeface.BOLD, holders[1].tabView.typeface?.style ?: Typeface.NORMAL)
        assertTrue(holders[2].tabView.background != null)
        assertNull(holders[3].tabView.background)

        holders[3].itemView.performClick()
        assertEquals(listOf(1), clicked)
    }
}
