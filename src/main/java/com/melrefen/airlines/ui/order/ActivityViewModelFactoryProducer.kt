/*
 * Returns the host activity's default view model factory; requireActivity throws
 * IllegalStateException when the fragment is not attached.
 */
package com.melrefen.airlines.ui.order

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(val fragment: Fragment): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
