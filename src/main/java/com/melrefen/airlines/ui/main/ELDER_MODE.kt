package com.melrefen.airlines.ui.main

/**
 * Destination carrying the elder-mode page url (MainActivity opens it without a title bar).
 */
data class ELDER_MODE(val url: String) : MainNavi()
