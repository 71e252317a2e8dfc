/*
 * When the correction flag is set and the current tab is absent from a non-empty tab list,
 * switches the selection to the first tab and saves it.
 */
package com.melrefen.airlines.ui.user

import kotlinx.coroutines.flow.FlowCollector

/** Selects first membership tab when current is invalid and persists it. */
internal class MembershipTabCollector(
  private val model: UserViewModel,
) : FlowCollector<Triple<String, List<String>, Boolean>> {
  override suspend fun emit(value: Triple<String, List<String>, Boolean>) {
    val (currentTab, tabViewList, shouldCorrect) = value
    if (!shouldCorrect) return
    if (tabViewList.isNotEmpty() && currentTab !in tabViewList) {
      val firstTabValue = tabViewList.first()
      model.selectedTabState.value = firstTabValue
      // Save failures are swallowed, and the in-memory selection is kept.
      runCatching {
        model.userPreferencesDataStore.saveMembershipTab(firstTabValue)
      }
      if (firstTabValue == "SHUNXIN") {
        model.loadShunxinSupplementData()
      }
    }
  }
}
