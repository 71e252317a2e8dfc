/*
 * Shows the DX captcha in a fixed-size rounded dialog and forwards every captcha event and any
 * cancel to the supplied listener, passing the dialog itself so the listener can dismiss it. The
 * captcha view is set up and starts loading as soon as the dialog is built, and is destroyed when
 * the dialog leaves the window.
 */
package com.melrefen.airlines.common.risk

import android.app.Dialog
import android.content.Context
import android.webkit.WebView

import androidx.cardview.widget.CardView

import com.dx.mobile.captcha.DXCaptchaEvent
import com.dx.mobile.captcha.DXCaptchaListener
import com.dx.mobile.captcha.DXCaptchaView
import com.dx.mobile.captcha.DXCaptchaViewV5
import com.zalnolia.hnairlib.component.BaseDialog
import com.zalnolia.hnairlib.utils.dpToPx

import wendu.dsbridge.R

class DxCaptchaDialog(
    context: Context,
    private val listener: OnDXCaptchaListener,
) : BaseDialog(context, R.style.MelrefenDialogStyle_Transparent) {

    private val captchaView: DXCaptchaView = DXCaptchaViewV5(context)

    init {
        setOnCancelListener {
            listener.onCancel(this@DxCaptchaDialog)
        }
        captchaView.init("YOUR_DX_CAPTCHA_APP_ID")
        captchaView.initConfig(mapOf("protocol" to "https:"))
        val contentView = CardView(context).apply {
            radius = dpToPx(12).toFloat()
            addView(captchaView)
        }
        setContentView(contentView)
        // Sets the window to 362 by 335 dp, converted to pixels for this screen.
        window?.setLayout(dpToPx(362), dpToPx(335))
        captchaView.startToLoad(object : DXCaptchaListener {
            override fun handleEvent(
                webView: WebView?,
                dxCaptchaEvent: DXCaptchaEvent,
                map: Map<*, *>?
            ) {
                "===风控拦截, dxCaptchaEvent:$dxCaptchaEvent"
                // Hands over the event's text rather than the event object.
                listener.onEvent(this@DxCaptchaDialog, dxCaptchaEvent.eventText, map)
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the captcha view once the dialog is detached.
        captchaView.destroy()
    }

    interface OnDXCaptchaListener {
        fun onEvent(
            dialog: Dialog,
            text: String,
            params: Map<*, *>?,
        )

        fun onCancel(dialog: Dialog)
    }
}
