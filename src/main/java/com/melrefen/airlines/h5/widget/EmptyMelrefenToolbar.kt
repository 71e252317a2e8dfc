/*
 * Implements MelrefenToolbar with no fields and a Unit body for all eight overrides, so instances
 * hold no state and any call order, including calls made before or without setupParent, has no
 * effect.
 */
package com.melrefen.airlines.h5.widget

import android.view.View
import com.melrefen.airlines.customerservice.CustomerServiceEntry
import com.melrefen.airlines.toolbar.MelrefenToolbar
import com.melrefen.airlines.toolbar.ToolbarItem

/**
 * Every call is a no-op. Callers can drive it exactly like DefaultMelrefenToolbar without needing any
 * views.
 */
class EmptyMelrefenToolbar : MelrefenToolbar {
    override fun setVisible(visible: Boolean) = Unit
    override fun setupParent(view: View) = Unit
    override fun setCustomerService(entry: CustomerServiceEntry?) = Unit
    override fun addItem(position: Int, item: ToolbarItem) = Unit
    override fun removeItem(item: ToolbarItem) = Unit
    override fun replaceItem(position: Int, item: ToolbarItem) = Unit
    override fun setItemEnabled(position: Int, enabled: Boolean) = Unit
    override fun setItemVisible(position: Int, visible: Boolean) = Unit
}
