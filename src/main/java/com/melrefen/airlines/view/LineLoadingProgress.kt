/*
 * Drives a ProgressBar found in a bound layout. bindViews must run before any other call, because
 * progressBar is lateinit. Progress strictly between 0 and max keeps the bar visible. Any other
 * value, and reset(), hides the bar and zeroes it after a short post delay.
 */
package com.melrefen.airlines.view

import android.os.Build
import android.view.View
import android.widget.ProgressBar
import com.melrefen.airlines.h5.widget.LoadingProgress
import com.zalnolia.melrefen.R

class LineLoadingProgress : LoadingProgress {
  private lateinit var progressBar: ProgressBar
  override fun bindViews(layout: View) {
    // Throws if the layout has no view with id loadingProgress.
    progressBar = layout.findViewById<ProgressBar>(R.id.loadingProgress)!!
  }

  override fun reset() {
    progressBar.visibility = View.INVISIBLE
    // The bar is hidden at once, and its value is zeroed 100 ms later on the view's message queue.
    progressBar.postDelayed({ resetProgress() }, 100)
  }

  override fun animateProgress(progress: Int) {
    // The animated setProgress overload exists only from API 24 (N); older devices jump straight
    // to the value.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      progressBar.setProgress(progress, true)
    } else {
      progressBar.progress = progress
    }
    // Values 0, max, or anything outside 1 until max all count as finished. They schedule a reset
    // and hide 400 ms later, which leaves a completed bar on screen briefly.
    if (progress in 1 until progressBar.max) {
      showLoading()
    } else {
      progressBar.postDelayed({ resetProgressAndHide() }, 400)
    }
  }

  override fun showLoading() {
    progressBar.visibility = View.VISIBLE
  }

  private fun resetProgress() {
    progressBar.progress = 0

  }

  private fun resetProgressAndHide() {
    progressBar.progress = 0
    progressBar.visibility = View.INVISIBLE
  }
}
