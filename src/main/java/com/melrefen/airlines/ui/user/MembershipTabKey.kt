/*
 * Tab key list, which holds the single key "GOLDEN".
 */
package com.melrefen.airlines.ui.user

object MembershipTabKey {

    val keys: List<String> = listOf("GOLDEN")
}
