/*
 * Where an item sits within its run of same-group items in a list.
 */
package com.melrefen.airlines.ui.passenger

enum class ItemPositionInGroup {
  SINGLE, FIRST, MIDDLE, LAST
}
