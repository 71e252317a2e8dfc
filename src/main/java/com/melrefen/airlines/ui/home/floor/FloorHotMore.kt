/*
 * FloorHotMore is an empty FloorHot subclass. Its own type makes the hot list show the card that
 * opens the full hot-destination page.
 */
package com.melrefen.airlines.ui.home.floor

class FloorHotMore : FloorHot()
