/*
 * Small animation helpers for Android views, built on two mechanisms. The fade, rise and slide
 * methods drive a ViewPropertyAnimator on one view and change its visibility at the start or end
 * of the animation. The transition methods instead record a ViewGroup's layout so that the
 * caller's following changes get animated. setTextAnimation chains fadeSlideOut and fadeInRise,
 * swapping the text between them. The file also has a scroll helper and a background flash.
 */
package com.melrefen.airlines.common.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

object AnimationHelper {

    /**
     * Alpha is forced to 0 before the view is shown, so it always fades from fully transparent,
     * even if it was already visible. onEnd runs through withEndAction, which does not run if the
     * animation is cancelled.
     */
    @JvmStatic
    fun fadeIn(view: View, duration: Long = 300, onEnd: (() -> Unit)? = null) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view
            .animate()
            .alpha(1f)
            .setDuration(duration)
            .withEndAction { onEnd?.invoke() }
    }

    /**
     * Fades from the current alpha and applies the requested visibility only when the fade ends.
     * Alpha is left at 0, so a later show has to reset it, as fadeIn does.
     */
    @JvmStatic
    fun fadeOut(
        view: View,
        duration: Long = 300,
        visibility: Int = View.INVISIBLE,
        onEnd: (() -> Unit)? = null
    ) {
        view.animate()
            .alpha(0f)
            .setDuration(duration)
            .withEndAction {
                view.visibility = visibility
                onEnd?.invoke()
            }
    }

    /**
     * Transition from visible to gone
     * Apply fade + bounds animation
     */
    @JvmStatic
    fun transitionOut(viewGroup: ViewGroup) {
        // A duration of -1 leaves the set's duration unset, so ChangeBounds and Fade keep their
        // own default durations.
        transitionOutWithDuration(viewGroup, -1)
    }

    @JvmStatic
    fun transitionOutWithDuration(viewGroup: ViewGroup, duration: Long) {
        val transition = TransitionSet().apply {
            addTransition(ChangeBounds())
            addTransition(Fade(Fade.MODE_OUT))
            setDuration(duration)
        }
        // This only records the current state. Visibility or layout changes the caller makes to
        // the group's children afterwards, in the same frame, are what get animated.
        TransitionManager.beginDelayedTransition(viewGroup, transition)
    }

    /**
     * Transition from gone to visible
     * Apply fade + bounds animation
     */
    @JvmStatic
    fun transitionIn(viewGroup: ViewGroup) {
        transitionInWithDuration(viewGroup, -1)
    }

    @JvmStatic
    fun transitionInWithDuration(viewGroup: ViewGroup, duration: Long) {
        val transition = TransitionSet().apply {
            addTransition(ChangeBounds())
            addTransition(Fade(Fade.MODE_IN))
            setDuration(duration)
        }
        TransitionManager.beginDelayedTransition(viewGroup, transition)
    }

    @JvmStatic
    fun fadeInRise(view: View, duration: Long, onEnd: (() -> Unit)?) {
        // The view starts half its height below its resting place and rises back to 0. For
        // example, a height of 200 starts it 100px lower. A view that is not laid out yet has a
        // height of 0 and only fades.
        view.translationY = view.height.toFloat() / 2
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view
            .animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(duration)
            .withEndAction { onEnd?.invoke() }
    }

    @JvmStatic
    fun fadeSlideOut(
        view: View,
        duration: Long = 300,
        visibility: Int = View.INVISIBLE,
        onEnd: (() -> Unit)? = null
    ) {
        // Moves up by half the height while fading out.
        view.animate()
            .alpha(0f)
            .translationY(-view.height.toFloat() / 2)
            .setDuration(duration)
            .withEndAction {
                // Translation is reset after hiding, so the next show starts from the view's
                // normal position.
                view.translationY = 0f
                view.visibility = visibility
                onEnd?.invoke()
            }
    }

    @JvmStatic
    fun setTextAnimation(view: TextView, text: String) {
        setTextAnimation(view, text, 300, null)
    }

    @JvmStatic
    fun setTextAnimation(
        view: TextView,
        text: String,
        duration: Long,
        completion: (() -> Unit)?
    ) {
        // The text is replaced only after the old text has slid out, and then it rises back in.
        // The whole change takes about twice the duration.
        fadeSlideOut(
            view,
            duration,
            View.INVISIBLE
        ) {
            view.text = text
            fadeInRise(view, duration) {
                completion?.invoke()
            }
        }
    }

    @JvmStatic
    fun scrollToViewWithOffset(
        flightListScrollView: NestedScrollView,
        view: View,
        offset: Float
    ) {
        val viewLocation = intArrayOf(0, 0)
        view.getLocationInWindow(viewLocation)

        val windowFrame = Rect()
        flightListScrollView.getWindowVisibleDisplayFrame(
            windowFrame
        );

        val scrollViewLocation = intArrayOf(0, 0)
        flightListScrollView.getLocationInWindow(scrollViewLocation)

        // Gives the view's offset inside the scrolled content: the current scrollY plus the view's
        // window y minus the scroll view's window y. For example, scrollY 400, view at 900 and
        // scroll view at 100 give 1200. An offset of 0.25 with a frame height of 2000 then scrolls
        // to 700.
        val y = flightListScrollView.scrollY + viewLocation[1] - scrollViewLocation[1]
        flightListScrollView.smoothScrollTo(0, y - (windowFrame.height() * offset).toInt())
    }

    @JvmStatic
    fun flashBackground(view: View) {
        // The animator sets plain colors through setBackgroundColor, so the original drawable is
        // kept here and put back when the flash ends.
        val originalBackground = view.background
        // ArgbEvaluator makes the three colors blend channel by channel instead of as plain
        // integers.
        val animator = ObjectAnimator.ofInt(view, "backgroundColor", 0xFFFFFFFF.toInt(), 0x33E1514C, 0xFFFFFFFF.toInt())
        animator.apply {
            duration = 1600
            setEvaluator(ArgbEvaluator())
            addListener(object: AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    view.background = originalBackground
                }
            })
            start()
        }
    }
}
