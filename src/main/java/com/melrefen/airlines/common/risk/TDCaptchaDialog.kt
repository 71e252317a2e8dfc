/*
 * Wraps one captcha SDK session: show builds a fixed configuration, starts verification on the
 * given Activity and relays the SDK's failure, ready and success callbacks to whichever listener
 * is set when each fires; close ends the last session shown.
 */
package com.melrefen.airlines.common.risk

import android.app.Activity
import com.telriren.captchalib.CaptchaConfig
import com.telriren.captchalib.FMCaptchaCallBack
import com.telriren.captchalib.TDBindCaptcha

class TDCaptchaDialog {
    companion object {

        private const val LOG_ENABLED = false
    }

    fun close() {
        captcha?.onClose()
    }

    /**
     * Null until show runs, so close before then does nothing.
     */
    private var captcha: TDBindCaptcha? = null

    var listener: CaptchaListener? = null

    fun show(activity: Activity) {
        captcha = TDBindCaptcha.init(
            activity,
            CaptchaConfig.Builder().appName("melrefen_android")
                .partnerCode("hainanair")
                .tapToClose(false)
                .openLog(LOG_ENABLED)
                .country("CN")
                .timeOut(30000)
                .setLanguage(1)
                .build(),
            object : FMCaptchaCallBack {
                override fun onFailed(errorCode: Int, msgs: String?) {
                    listener?.onFailed(errorCode, msgs)
                }

                override fun onReady() {
                    listener?.onReady()
                }

                override fun onSuccess(validate: String?) {
                    listener?.onSuccess(validate)
                }
            },
        )
        // Verification starts only after init has attached the callback object.
        captcha?.verify()
    }
}
