/*
 * Transition listener that sets view to INVISIBLE, keeping its space, when the transition ends,
 * and then runs callback.
 */
package com.melrefen.airlines.common.utils

import android.view.View

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

class HideSlideListener: TransitionListenerAdapter() {
    /**
     * Both lateinit fields must be set before the transition ends, or reading them throws.
     */
    lateinit var view: View
    lateinit var callback: () -> Unit

    override fun onTransitionEnd(transition: Transition) {
        view.visibility = View.INVISIBLE
        callback()
    }
}
