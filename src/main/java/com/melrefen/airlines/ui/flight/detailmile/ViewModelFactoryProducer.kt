/*
 * Each call returns the activity's default view model factory, for use as a factory producer
 * function.
 */
package com.melrefen.airlines.ui.flight.detailmile

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity) :
  Function0<ViewModelProvider.Factory?> {
  override fun invoke(): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
  }
}
