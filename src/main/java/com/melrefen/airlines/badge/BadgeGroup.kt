package com.melrefen.airlines.badge

/**
 * Badge groups, one per tab, by which tab shows the badge.
 */
enum class BadgeGroup {
  //我的
  UserTab,

  //行程
  TripTab,

}
