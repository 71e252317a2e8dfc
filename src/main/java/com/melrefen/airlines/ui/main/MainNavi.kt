/*
 * Declares a sealed base type that has no subclasses or members.
 */
package com.melrefen.airlines.ui.main

sealed class MainNavi {

}
