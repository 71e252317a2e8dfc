/*
 * Relays each emitted CMS info into the view model's activity-help navigation event.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.repo.response.CmsInfo

import kotlinx.coroutines.flow.FlowCollector

internal class ActivityHelpCollector(private val model: BookFlightViewModel) : FlowCollector<CmsInfo?> {
  override suspend fun emit(value: CmsInfo?) {
    // A null emission posts null rather than an action.
    model.liveActivityHelpActionEvent.value = value?.run {
      BookNavigationAction.OpenActivityHelpAction(this)
    }
  }

}
