/*
 * Hands out the hosting activity's ViewModelStore, so view models kept there live as long as the
 * activity, not the fragment.
 */
package com.melrefen.airlines.ui.trips

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    return fragment.requireActivity().viewModelStore
  }
}
