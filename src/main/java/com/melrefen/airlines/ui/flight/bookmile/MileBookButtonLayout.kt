/*
 * A footer that swaps between a booking bar and a loading panel, both inflated from one layout. It
 * implements MileBookViewChangeListener, so callers switch state through showBookBar and
 * showLoading. Showing the loading panel starts an endless spin on its image, and going back to
 * the bar cancels that spin. Only one of the two panels is visible at a time.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalnolia.melrefen.R

class MileBookButtonLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), MileBookViewChangeListener {
    private val bookBarLayout: ConstraintLayout
    private val bottomLoadingLayout: ConstraintLayout
    private val waitLoadingImage: ImageView
    /**
     * Made lazily on the first showLoading and reused after that, so cancel and start always act
     * on one animator.
     */
    var animator: ObjectAnimator? = null

    init {
        View.inflate(context, R.layout.mile_book_button_layout, this)
        bookBarLayout = findViewById(R.id.bookBar)
        bottomLoadingLayout = findViewById(R.id.bottom_loading_layout)
        waitLoadingImage = findViewById(R.id.book_wait_loading_img)
    }

    override fun showBookBar() {
        // The safe call makes this a no-op when the spinner has never started.
        animator?.cancel()
        bookBarLayout.visibility = VISIBLE
        bottomLoadingLayout.visibility = GONE
    }

    override fun showLoading() {
        bookBarLayout.visibility = GONE
        bottomLoadingLayout.visibility = VISIBLE
        startLoadingAnimation(waitLoadingImage)
    }

    private fun startLoadingAnimation(img: ImageView) {
        // One full turn every 2000ms at constant speed, restarting from 0 without end until it is
        // cancelled.
        if (animator == null) {
            animator =
                ObjectAnimator.ofFloat(img, "rotation", 0f, 360f).apply {
                    duration = 2000
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.RESTART
                    interpolator = LinearInterpolator()
                }
        }
        animator?.start()
    }
}
