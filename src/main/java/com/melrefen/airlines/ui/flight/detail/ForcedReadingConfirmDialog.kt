/*
 * Shows a web page in a dialog whose confirm button stays disabled until a countdown ends, then
 * reports confirm or close to a listener and dismisses. The secondary constructor hides the web
 * view, loads the URL and sizes the window. Whichever load callback fires first reveals the page
 * and starts the countdown a single time. The countdown runs only when the context is a
 * ComponentActivity, and its job is cancelled when the dialog leaves the window.
 */
package com.melrefen.airlines.ui.flight.detail

import android.content.Context
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import androidx.activity.ComponentActivity
import com.melrefen.airlines.base.utils.countDown
import com.melrefen.airlines.view.PopupWebView
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.component.BaseDialog
import com.zalnolia.hnairlib.util.DensityUtil
import kotlinx.coroutines.Job

class ForcedReadingConfirmDialog(private var context: Context) : BaseDialog(context,
    R.style.MelrefenDialogStyle),
    View.OnClickListener {
    companion object {
        private const val WIDTH_UNITS = 8  // 屏幕宽度分八份，弹窗占其中七份
    }

    private val contentView: PopupWebView
    private val confirmButton: Button
    private val closeButton: ImageView
    private val confirmText: String
    private var countDownJob: Job? = null
    /**
     * Seconds to count down: 5 unless the secondary constructor passes another value.
     */
    private var countDown = 5

    /**
     * Kotlin runs the init block and the property initialisers below it (including listener =
     * null) before this body, so the listener assigned here is not reset.
     */
    constructor(
        context: Context,
        url: String,
        countDown: Int,
        listener: ForcedReadingConfirmDialogListener
    ) : this(context) {
        this.countDown = countDown
        this.listener = listener

        // Stays hidden until the page commits, finishes or fails in the main frame.
        contentView.visibility = View.INVISIBLE
        contentView.webViewClient = object : WebViewClient() {
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                contentView.visibility = View.VISIBLE
                startCountDownOnce()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                contentView.visibility = View.VISIBLE
                startCountDownOnce()
            }

            // Only a main-frame error ends the wait; a failed sub-resource such as one image is
            // ignored here.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                if (request?.isForMainFrame == true) {
                    contentView.visibility = View.VISIBLE
                    startCountDownOnce()
                }
            }
        }
        contentView.loadUrl(url)

        // The window takes 7/8 of the screen width and 2/3 of its height, e.g. 1080 x 2400 gives
        // 945 x 1600.
        val screenWidth = DensityUtil.getScreenWidth(context)
        val screenHeight = DensityUtil.getScreenHeight(context)
        window?.setLayout(
            (screenWidth / WIDTH_UNITS * (WIDTH_UNITS - 1)).toInt(),
            (screenHeight / 3 * 2).toInt()
        )
    }

    interface ForcedReadingConfirmDialogListener {
        fun onConfirm()

        fun onClose()
    }

    init {
        setContentView(R.layout.rob_confirm_dialog_layout)
        contentView = findViewById(R.id.tv_confirm_content)
        confirmButton = findViewById(R.id.btn_confirm)
        closeButton = findViewById(R.id.closeBtn)
        closeButton.setOnClickListener(this)
        confirmButton.setOnClickListener(this)
        // Must come after setOnClickListener, which makes the button clickable again; the button
        // then stays disabled until the countdown's end callback.
        setConfirmEnabled(false)
        confirmText = context.getString(R.string.all_function__i_know)
    }

    private var listener: ForcedReadingConfirmDialogListener? = null

    private var confirmEnabled = false
    private var countDownStarted = false

    /**
     * 启动倒计时
     */
    private fun startCountDown() {
        // With any other context no job starts, so confirm stays disabled and only the close
        // button can dismiss.
        val activity = context
        if (activity is ComponentActivity) {
            countDownJob = activity.countDown(
                countDown,
                start = {
                    confirmButton.text = "${confirmText}(${countDown})"
                },
                end = {
                    setConfirmEnabled(true)
                    confirmButton.text = "${confirmText}"
                },
                next = {
                    if (it > 0){
                        confirmButton.text = "${confirmText}(${it})"
                    }
                }
            )
        }
    }

    private fun startCountDownOnce() {
        // Commit, finish and error callbacks can all fire for one load, so this flag limits the
        // dialog to a single countdown job.
        if (countDownStarted) return
        countDownStarted = true
        startCountDown()
    }

    private fun setConfirmEnabled(enabled: Boolean) {
        confirmEnabled = enabled
        // The disabled state looks pressed and half transparent; onClick also checks
        // confirmEnabled before confirming.
        confirmButton.isPressed = !enabled
        confirmButton.isClickable = enabled
        confirmButton.alpha = if (enabled) 1f else 0.5f
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_confirm -> {
                if (confirmEnabled) {
                    listener?.onConfirm()
                    dismiss()
                }
            }
            // Close works at any time, even before the countdown ends.
            R.id.closeBtn -> {
                listener?.onClose()
                dismiss()
            }
            else -> {
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops further ticks from writing to the button after the dialog is gone.
        countDownJob?.cancel()
    }
}
