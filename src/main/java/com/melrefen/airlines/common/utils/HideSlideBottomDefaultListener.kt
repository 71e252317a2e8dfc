/*
 * Hides its view with GONE once the transition it listens to ends.
 */
package com.melrefen.airlines.common.utils

import android.view.View

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

class HideSlideBottomDefaultListener(private val view: View): TransitionListenerAdapter() {
    override fun onTransitionEnd(transition: Transition) {
        view.visibility = View.GONE
    }
}
