package com.melrefen.airlines.ui.flight.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * FlightDetailExtrasProvider is responsible for providing CreationExtras required for ViewModel creation.
 * It implements the Function0 interface, providing a way to invoke the class as a function that returns CreationExtras.
 *
 * @param extrasProducer A nullable lambda function that potentially produces CreationExtras.
 * If null or it returns null, the default CreationExtras from the activity will be used.
 * @param activity The ComponentActivity from which the ViewModel is being created.
 */
class FlightDetailExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    /**
     * Never returns null: when the producer is absent or yields null, the activity's default
     * creation extras are returned instead.
     */
    override fun invoke(): CreationExtras {
        // Attempt to produce CreationExtras using extrasProducer.
        // If extrasProducer is null or it returns null, use the default extras from the activity.
        val extrasFromProducer = extrasProducer?.invoke()
        // The producer runs on every invocation, so its result is not cached between calls.
        return extrasFromProducer ?: activity.defaultViewModelCreationExtras
    }
}
