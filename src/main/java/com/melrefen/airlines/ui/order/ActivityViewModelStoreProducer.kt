/*
 * Returns the host activity's ViewModelStore, scoping view models to that activity rather than the
 * fragment.
 */
package com.melrefen.airlines.ui.order

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(val fragment: Fragment): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
