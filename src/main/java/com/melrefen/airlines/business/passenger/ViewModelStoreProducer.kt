/*
 * On each call, asks the owner producer for its owner and returns that owner's ViewModelStore; any
 * other owner fails the cast.
 */
package com.melrefen.airlines.business.passenger

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer(private val ownerProducer: () -> Any) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
