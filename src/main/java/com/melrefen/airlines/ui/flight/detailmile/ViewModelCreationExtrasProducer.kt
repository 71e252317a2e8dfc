/*
 * Supplies view model creation extras. It uses the given producer's result when the producer
 * exists and returns non-null, and otherwise falls back to the activity's default extras.
 */
package com.melrefen.airlines.ui.flight.detailmile

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProducer(
  private val extrasProducer: Function0<CreationExtras?>?,
  private val activity: ComponentActivity
) : Function0<CreationExtras?> {
  override fun invoke(): CreationExtras {
    val factoryPromise = extrasProducer
    return factoryPromise?.invoke() ?: activity.defaultViewModelCreationExtras
  }
}
