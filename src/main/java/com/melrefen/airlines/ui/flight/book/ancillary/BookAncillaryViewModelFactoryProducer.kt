/*
 * Returns the activity's default ViewModel factory each time it is invoked, serving as a factory
 * producer function.
 */
package com.melrefen.airlines.ui.flight.book.ancillary

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class BookAncillaryViewModelFactoryProducer(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
