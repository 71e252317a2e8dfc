/*
 * Transition listener that makes view VISIBLE when the transition ends, then runs callback.
 */
package com.melrefen.airlines.common.utils

import android.view.View

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

class ShowSlideListener: TransitionListenerAdapter() {
    /**
     * Both lateinit fields must be set before the transition ends, or reading them throws.
     */
    lateinit var view: View
    lateinit var callback: () -> Unit

    override fun onTransitionEnd(transition: Transition) {
        view.visibility = View.VISIBLE
        callback()
    }
}
