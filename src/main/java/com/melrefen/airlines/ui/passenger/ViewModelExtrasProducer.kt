/*
 * Supplies CreationExtras for view model creation: a given extras producer wins, else the owner's
 * default extras, else CreationExtras.Empty.
 */
package com.melrefen.airlines.ui.passenger

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

class ViewModelExtrasProducer(val extrasProducer: (() -> CreationExtras)?, val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.let { producer ->
            producer()
        } ?: run {
            // Reading ownerDelegate here touches the lazy owner only when no extras producer was
            // given.
            val owner = ownerDelegate.value
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
