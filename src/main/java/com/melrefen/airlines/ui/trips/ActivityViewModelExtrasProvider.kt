/*
 * Supplies CreationExtras for an activity-scoped view model: the caller's producer wins when
 * given, otherwise the hosting activity's default extras are used.
 */
package com.melrefen.airlines.ui.trips

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityViewModelExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : () -> CreationExtras {
  override fun invoke(): CreationExtras {
    return this.extrasProducer?.invoke() ?: this.fragment.requireActivity().defaultViewModelCreationExtras
  }
}
