/*
 * A function-typed producer that always returns the fragment it was built with.
 */
package com.melrefen.airlines.business.passenger

import androidx.fragment.app.Fragment

internal class FragmentOwnerProducer(private val viewModelFragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return viewModelFragment
    }
}
