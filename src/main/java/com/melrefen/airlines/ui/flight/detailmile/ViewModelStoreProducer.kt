/*
 * Each call returns the activity's view model store, which scopes view models to it.
 */
package com.melrefen.airlines.ui.flight.detailmile

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) : Function0<ViewModelStore?> {
  override fun invoke(): ViewModelStore {
    return activity.viewModelStore
  }
}
