package com.melrefen.airlines.ui.main

/**
 * Stateless destination, so one shared object serves every navigation here.
 */
object LANGUAGE : MainNavi()
