package com.melrefen.airlines.ui.flight.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

// A class that provides access to the ViewModelStore of a ComponentActivity
class FlightDetailStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    // The invoke function returns the ViewModelStore of the associated ComponentActivity
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
