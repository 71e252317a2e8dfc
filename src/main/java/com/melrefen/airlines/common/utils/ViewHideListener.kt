package com.melrefen.airlines.common.utils

import android.view.View
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

/** Hides [view] (GONE) when the transition it listens to ends. */
open class ViewHideListener(private val view: View) : TransitionListenerAdapter() {
    override fun onTransitionEnd(transition: Transition) {
        view.visibility = View.GONE
    }
}

/** Hides [view] when the transition ends, and removes [target] from the transition's targets. */
class ViewHideWithTargetListener(view: View, private val target: View) : ViewHideListener(view) {
    override fun onTransitionEnd(transition: Transition) {
        super.onTransitionEnd(transition)
        transition.removeTarget(target)
    }
}
