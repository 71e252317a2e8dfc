/*
 * Lazily yields the hosting activity's default ViewModel factory; requireActivity throws if the
 * fragment is detached when this is invoked.
 */
package com.melrefen.airlines.ui.trips

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    return this.fragment.requireActivity().defaultViewModelProviderFactory
  }
}
