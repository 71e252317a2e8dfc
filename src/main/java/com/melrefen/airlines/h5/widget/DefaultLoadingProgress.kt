/*
 * Animates a progress bar toward target values and keeps at most one live animator in the animator
 * field, so each new call cancels the previous run first. A target of exactly 80 gets a two-stage
 * run: a decelerating climb to 80 over 800 ms, then a slow linear creep to 95 over nine seconds.
 * Any other target gets a single 800 ms decelerating run from the current value. reset and
 * showLoading both stop the animation and zero the bar; they differ only in whether the bar ends
 * hidden or shown.
 */
package com.melrefen.airlines.h5.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import com.zalnolia.melrefen.R

class DefaultLoadingProgress : LoadingProgress {
    private lateinit var progressBar: ProgressBar
    private var animator: ValueAnimator? = null

    override fun bindViews(rootView: View) {
        progressBar = rootView.findViewById<ProgressBar>(R.id.loadingProgress)!!
    }

    override fun reset() {
        animator?.cancel()
        progressBar.visibility = View.GONE
        progressBar.progress = 0
    }

    override fun showLoading() {
        // 立即重置并显示
        animator?.cancel()
        progressBar.visibility = View.VISIBLE
        progressBar.progress = 0
    }

    override fun animateProgress(targetProgress: Int) {
        animator?.cancel()

        // Example: from 30, the bar reaches 80 after 0.8 s and then 95 about 9 s later, where it
        // stays until another call moves it.
        if (targetProgress == 80) {
            // 两段式动画
            val firstAnimator = ValueAnimator.ofFloat(
                progressBar.progress.toFloat(),
                80f
            ).apply {
                duration = 800L
                interpolator = DecelerateInterpolator()
                addUpdateListener(this@DefaultLoadingProgress::onProgressUpdate)
                addListener(object : AnimatorListenerAdapter() {
                    private var cancelled = false

                    override fun onAnimationCancel(animation: Animator) {
                        // Android's cancel() still calls onAnimationEnd after this, so this flag
                        // is what keeps a cancelled first stage from starting the second one.
                        cancelled = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // A cancelled first stage must not start the second one
                        if (cancelled) return
                        // 第二段：从80到95
                        val secondAnimator = ValueAnimator.ofFloat(80f, 95f).apply {
                            duration = 9 * 1000L
                            interpolator = LinearInterpolator()
                            addUpdateListener(this@DefaultLoadingProgress::onProgressUpdate)
                        }
                        secondAnimator.start()
                        // Storing the second stage here lets the next call's cancel() stop it too.
                        animator = secondAnimator
                    }
                })
            }
            firstAnimator.start()
            animator = firstAnimator
        } else {
            // 普通动画
            animator = ValueAnimator.ofFloat(
                progressBar.progress.toFloat(),
                targetProgress.toFloat()
            ).apply {
                duration = 800L
                interpolator = DecelerateInterpolator()
                addUpdateListener { animation ->
                    val progress = (animation.animatedValue as Float).toInt()
                    progressBar.progress = progress
                }
                start()
            }
        }
    }

    private fun onProgressUpdate(valueAnimator: ValueAnimator) {
        // Float values are truncated, so 94.9 shows as 94.
        val progress = (valueAnimator.animatedValue as Float).toInt()
        progressBar.progress = progress
    }
}
