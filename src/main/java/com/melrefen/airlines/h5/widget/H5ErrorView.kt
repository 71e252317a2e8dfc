/*
 * Declares the contract for a page's loading and error overlay, implemented by
 * DefaultErrorViewImpl.
 */
package com.melrefen.airlines.h5.widget

import android.view.View

interface H5ErrorView {
    fun bindViews(rootView: View)
    fun showLoading(message: String?)
    fun hideLoading()
    fun showError(message: String?)
    fun hideTipDelayed()
    fun setRetryVisible(visible: Boolean)
}
