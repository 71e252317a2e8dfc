/*
 * Callable object that, when invoked, fades and raises the view in through
 * AnimationHelper.fadeInRise, then runs completion.
 */
package com.melrefen.airlines.common.utils

import android.view.View

class ViewAnimationAction(
    private val view: View,
    private val duration: Long,
    private val completion: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        AnimationHelper.fadeInRise(view, duration) {
            completion?.invoke()
        }
    }
}
