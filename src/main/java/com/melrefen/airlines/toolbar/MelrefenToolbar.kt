/*
 * Contract for a top navigation toolbar whose items are shown, enabled, inserted or replaced by
 * index, removed by item, and which can show a customer-service entry.
 */
package com.melrefen.airlines.toolbar

import android.view.View
import com.melrefen.airlines.customerservice.CustomerServiceEntry

/**
 * 金刚导航顶部导航栏
 */
interface MelrefenToolbar {
    fun setItemVisible(index: Int, visible: Boolean)
    fun setItemEnabled(index: Int, enable: Boolean)
    fun setupParent(view: View)
    fun setVisible(visible: Boolean)
    fun addItem(index: Int, item: ToolbarItem)
    fun replaceItem(index: Int, item: ToolbarItem)
    fun removeItem(item: ToolbarItem)
    fun setCustomerService(entry: CustomerServiceEntry?)
}
