/*
 * Holds a file-private lambda with no arguments and an empty body.
 */
package com.melrefen.airlines.ui.home.waterfall

private val WaterFallHeaderHandler: () -> Unit = {
}
