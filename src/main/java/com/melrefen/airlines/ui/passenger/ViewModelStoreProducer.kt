/*
 * Returns the ViewModelStore of the owner held by ownerDelegate, reading the lazy value on each
 * call.
 */
package com.melrefen.airlines.ui.passenger

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke() = ownerDelegate.value.viewModelStore
}
