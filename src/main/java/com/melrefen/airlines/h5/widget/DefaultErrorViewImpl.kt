/*
 * Shows a page's loading overlay (a GIF spinner with a message) and, on failure, a tip panel with
 * an error text and a retry button. bindViews must run first, because every other method writes to
 * the lateinit views it looks up. The errorShown flag links showError, the retry click and
 * hideTipDelayed, so an error stays on screen until the user taps retry.
 */
package com.melrefen.airlines.h5.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils

class DefaultErrorViewImpl : H5ErrorView {

    private lateinit var tipLayout: View
    private lateinit var loadingLayout: View
    private lateinit var loadingView: ImageView
    private lateinit var loadingMessage: TextView
    private lateinit var exceptionText: TextView
    private lateinit var retryButton: View

    var retryAction: (() -> Unit)? = null
    /**
     * Set by showError and cleared only by the retry click; while it is true, hideTipDelayed
     * leaves the tip panel visible.
     */
    private var errorShown = false

    override fun bindViews(rootView: View) {
        tipLayout = rootView.findViewById(R.id.tipLayout)
        loadingLayout = rootView.findViewById(R.id.loadingLayout)
        loadingView = rootView.findViewById(R.id.loadingView)
        loadingMessage = rootView.findViewById(R.id.loadingMessageView)
        exceptionText = rootView.findViewById(R.id.tv_exception_loading)
        retryButton = rootView.findViewById<View>(R.id.bt_exception_loading).apply {
            setOnClickListener {
                // The action runs before the flag is cleared, so a hideTipDelayed call made inside
                // it still sees the error as shown and does not hide the tip.
                retryAction?.invoke()
                errorShown = false
            }
        }
    }

    override fun showLoading(message: String?) {
        loadingLayout.visibility = View.VISIBLE
        Glide.with(loadingLayout.context)
            .asGif()
            .load(R.drawable.loading_refresh)
            .into(loadingView)

        loadingMessage.text = message ?: Utils.getString3(R.string.dialog_loading__list_loading_text)
    }

    override fun hideLoading() {
        loadingLayout.visibility = View.GONE
    }

    override fun showError(message: String?) {
        errorShown = true
        tipLayout.visibility = View.VISIBLE
        exceptionText.text = message ?: Utils.getString3(R.string.dialog_loading__exception_default)
    }

    override fun hideTipDelayed() {
        if (tipLayout.visibility == View.VISIBLE && !errorShown) {
            tipLayout.postDelayed({ tipLayout.visibility = View.GONE }, 100)
        }
    }

    override fun setRetryVisible(visible: Boolean) {
        retryButton.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
