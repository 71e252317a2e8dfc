/*
 * Declares the progress-bar contract that DefaultLoadingProgress implements; bindViews comes
 * first.
 */
package com.melrefen.airlines.h5.widget

import android.view.View

interface LoadingProgress {
    fun bindViews(rootView: View)
    fun reset()
    fun showLoading()
    fun animateProgress(targetProgress: Int)
}
