/*
 * When the transition it listens to ends, it hides fromView. It then starts a 300 ms bottom slide
 * on the root view that brings targetView in.
 */
package com.melrefen.airlines.common.utils

import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager

class SpecialHideSlideBottomListener : TransitionListenerAdapter() {
    lateinit var fromView: View
    lateinit var targetView: View

    override fun onTransitionEnd(transition: Transition) {
        fromView.setVisibility(View.GONE)
        Slide(Gravity.BOTTOM).apply {
            setDuration(300)
            addTarget(targetView)
        }.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                targetView.setVisibility(View.VISIBLE)
            }
        }
        ).also {
            // The root view must be a ViewGroup, or the cast throws.
            TransitionManager.beginDelayedTransition(targetView.rootView as ViewGroup, it)
        }
        // This is set after beginDelayedTransition on purpose: the change to VISIBLE is what the
        // Slide animates in from the bottom.
        targetView.setVisibility(View.VISIBLE)
    }
}
