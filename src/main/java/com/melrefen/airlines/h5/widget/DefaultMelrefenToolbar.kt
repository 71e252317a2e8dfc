/*
 * Binds a toolbar layout of two left buttons, a title, two right buttons and a customer-service
 * entry to the MelrefenToolbar calls. setupParent must run first: it looks up all the views and
 * seeds the slots with a back item on left 0, a hidden close item on left 1 and a menu item on
 * right 0. Each slot call fills its TextView through bindItem, and taps go through onItemClicked
 * to the item's action. setCustomerService stores the entry that onCustomerClicked later opens.
 */
package com.melrefen.airlines.h5.widget

import android.view.View
import android.widget.TextView
import com.melrefen.airlines.customerservice.CustomerServiceEntry
import com.melrefen.airlines.customerservice.CustomerServiceManager
import com.melrefen.airlines.toolbar.MelrefenToolbar
import com.melrefen.airlines.toolbar.ToolbarItem
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils

class DefaultMelrefenToolbar : MelrefenToolbar {

    private lateinit var rootView: View
    private lateinit var leftButton0: TextView
    private lateinit var leftButton1: TextView
    private lateinit var titleView: TextView
    private lateinit var rightButton0: TextView
    private lateinit var rightButton1: TextView
    private lateinit var customerLayout: View
    private lateinit var customerText: TextView
    private var customerEntry: CustomerServiceEntry? = null

    override fun setVisible(visible: Boolean) {
        rootView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setupParent(view: View) {
        rootView = view.findViewById<View>(R.id.defaultToolbar).apply {
            visibility = View.VISIBLE
        }
        leftButton0 = rootView.findViewById(R.id.leftBtn0)
        leftButton1 = rootView.findViewById(R.id.leftBtn1)
        titleView = rootView.findViewById(R.id.titleView)
        rightButton0 = rootView.findViewById(R.id.rightBtn0)
        rightButton1 = rootView.findViewById(R.id.rightBtn1)
        customerLayout = rootView.findViewById(R.id.rl_customer)
        customerText = rootView.findViewById<TextView>(R.id.tv_customer).apply {
            setOnClickListener { onCustomerClicked() }
        }
        // Each seeded slot overwrites whatever its TextView held before, including its click
        // listener.
        addItem(0, ToolbarItem.backItem())
        addItem(1, ToolbarItem.closeItem())
        setItemVisible(1, false)
        replaceItem(0, ToolbarItem.menuItem { false })
    }

    override fun setCustomerService(entry: CustomerServiceEntry?) {
        customerEntry = entry
        val visible = entry != null
        customerLayout.visibility = if (visible) View.VISIBLE else View.GONE
        customerText.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun addItem(position: Int, item: ToolbarItem) {
        // Only positions 0 and 1 are handled here and in the other position-based methods; any
        // other position is ignored without error.
        when(position) {
            0 -> bindItem(leftButton0, item)
            1 -> bindItem(leftButton1, item)
        }
    }

    override fun removeItem(item: ToolbarItem) {
        // The item is bound to the title TextView, so the title gets the same icon, text and click
        // handling as a button slot.
        bindItem(titleView, item)
    }

    override fun replaceItem(position: Int, item: ToolbarItem) {
        when(position) {
            0 -> bindItem(rightButton0, item)
            1 -> bindItem(rightButton1, item)
        }
    }

    override fun setItemEnabled(position: Int, enabled: Boolean) {
        when(position) {
            // Here enabled maps to the visibility of a right-hand slot: true shows it, false
            // removes it from the layout.
            0 -> rightButton0.visibility = if (enabled) View.VISIBLE else View.GONE
            1 -> rightButton1.visibility = if (enabled) View.VISIBLE else View.GONE
        }
    }

    override fun setItemVisible(position: Int, visible: Boolean) {
        when(position) {
            0 -> leftButton0.visibility = if (visible) View.VISIBLE else View.GONE
            1 -> leftButton1.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * A null item hides the view; otherwise the view is shown with the item's icon at its left
     * edge, the item's name as text and a click listener that replaces any earlier one.
     */
    fun bindItem(view: TextView, item: ToolbarItem?) {
        if (item == null) {
            view.visibility = View.GONE
            return
        }
        view.run {
            visibility = View.VISIBLE
            setCompoundDrawablesWithIntrinsicBounds(item.iconResId, 0, 0, 0)
            text = item.name
            setOnClickListener {
                onItemClicked(item, it)
            }
        }
    }

    private fun onItemClicked(item: ToolbarItem, view: View) {
        // An item without an action is still shown, but taps on it do nothing.
        val action = item.action ?: return
        action.invoke(view)
    }

    fun onCustomerClicked() {
        // Ignore repeated taps within one second
        if (Utils.isRepeatClickById(-158196671, 1000L)) return
        // With no entry set, the tap does nothing.
        CustomerServiceManager.openCustomerService(rootView.context, customerEntry ?: return)
    }
}
