/*
 * Supplies ViewModel creation extras from the given producer, and falls back to the activity's
 * defaults when the producer is absent or returns null.
 */
package com.melrefen.airlines.ui.flight.book.ancillary

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class BookAncillaryCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
