/*
 * Returns the activity's ViewModelStore when invoked, so ViewModels created through it are scoped
 * to that activity.
 */
package com.melrefen.airlines.ui.flight.book.ancillary

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class BookAncillaryViewModelStoreProducer(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
