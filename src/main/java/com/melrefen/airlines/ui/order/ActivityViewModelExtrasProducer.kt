/*
 * Supplies creation extras for an activity-scoped view model: the given producer's result if set,
 * otherwise the host activity's defaults.
 */
package com.melrefen.airlines.ui.order

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProducer(val extrasProducer: (() -> CreationExtras)?, val fragment: Fragment): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
