package com.melrefen.airlines.ui.user

/** Selected tab transform for membership tab flow. */
internal class MembershipTabTransform {
  /**
   * Passes the three values through unchanged so they travel as one Triple.
   */
  suspend operator fun invoke(currentTab: String, tabViewList: List<String>, shouldCorrect: Boolean): Triple<String, List<String>, Boolean> = Triple(currentTab, tabViewList, shouldCorrect)
}
