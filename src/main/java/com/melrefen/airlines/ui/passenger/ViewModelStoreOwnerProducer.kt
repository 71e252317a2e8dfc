/*
 * Casts whatever ownerProducer returns to ViewModelStoreOwner, so a null or non-owner result makes
 * the cast throw.
 */
package com.melrefen.airlines.ui.passenger

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer() as ViewModelStoreOwner
}
