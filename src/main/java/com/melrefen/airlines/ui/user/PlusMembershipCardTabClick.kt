/*
 * Function object whose invoke only calls the wrapped onTabClick.
 */
package com.melrefen.airlines.ui.user

/**
 * 点击 Tab 时转发给 onTabClick。
 */
internal class PlusMembershipCardTabClick(
    private val onTabClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onTabClick()
    }
}
