package com.melrefen.airlines.ui.flight.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// A class that provides a factory for creating ViewModel instances
class FlightDetailFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    // The invoke function is called when this object is invoked as a function
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
