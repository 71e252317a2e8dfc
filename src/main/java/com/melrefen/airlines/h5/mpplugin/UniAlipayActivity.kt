/*
 * Reads a payment attempt from its intent, asks the user to confirm, runs the Alipay SDK and
 * reports one outcome over RxBus before closing. onCreate validates the extras. The dialog routes
 * confirm to launchAlipay and every dismissal path to onCancelled. All outcomes funnel through
 * finishWithResult, which the finished flag makes one-shot, so overlapping dialog and SDK
 * callbacks still post a single PaymentProxyResult keyed by the attempt id. Failures are also
 * logged through PaymentLaunchLog with the pay type and channel from the intent.
 */
package com.melrefen.airlines.h5.mpplugin

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.h5.mpplugin.plugin.PaymentProxyResult
import com.melrefen.airlines.h5.plugin.PaymentLaunchLog
import com.melrefen.apm.analytics.value.ClientLogError
import com.melrefen.apm.analytics.value.ClientLogState
import com.hwangjr.rxbus.RxBus
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.pay.AliPayUtil
import java.util.concurrent.atomic.AtomicBoolean

class UniAlipayActivity : AppCompatActivity() {
    companion object {
        private const val EXTRA_PAYMENT_ATTEMPT_ID = "paymentAttemptId"
        private const val EXTRA_PAY_TYPE = "payType"
        private const val EXTRA_PAYMENT_CHANNEL = "paymentChannel"

        /**
         * Skips finish when the activity is already finishing, so repeated finish requests do
         * nothing extra.
         */
        private fun finishSafely(activity: UniAlipayActivity) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }

    }

    private var paymentAttemptId: String? = null
    private var payType = 0
    private var paymentChannel: String? = null
    /**
     * Flipped once by finishWithResult; because it is atomic, the flag stays one-shot even if
     * results are raised from several threads.
     */
    private val finished = AtomicBoolean(false)

    private fun finishOnUiThread() {
        // finishWithResult can be reached from SDK listener callbacks, so the finish is posted to
        // the UI thread.
        runOnUiThread { finishSafely(this) }
    }

    private fun recordLog(
        state: ClientLogState,
        message: String,
        error: ClientLogError? = null,
        throwable: Throwable? = null
    ) {
        PaymentLaunchLog.record(
            event = "uni",
            state = state,
            type = payType,
            channel = paymentChannel,
            detail = message,
            errorType = error,
            attemptId = paymentAttemptId,
            throwable = throwable
        )
    }

    private fun onCancelled() {
        finishWithResult("UniPayPlugin.payment.cancelled")
    }

    private fun failWith(message: String) {
        finishWithResult("UniPayPlugin.alipay.failed", message)
    }

    private fun finishWithResult(eventName: String, result: String = "") {
        if (!finished.compareAndSet(false, true)) {
            return
        }
        // A null attempt id, possible only when onCreate rejected the intent, skips the post; the
        // screen still closes.
        paymentAttemptId?.let { attemptId ->
            RxBus.get().post(eventName, PaymentProxyResult(attemptId, result))
        }
        finishOnUiThread()
    }

    private fun showPaymentDialog(payInfo: String) {
        val dialog = AppDialog(this)
        dialog.setRightText(getString(R.string.ticket_book__pay_order__open))
        dialog.setHtmlContent(getString(R.string.ticket_book__pay_order__zhifubao_tip))
        dialog.setLeftVisible(true)

        dialog.setClickListener(object : AppDialog.OnClickListener {
            override fun onCancelBtnClick(): Boolean {
                onCancelled()
                return true
            }

            override fun onConfirmBtnClick(): Boolean {
                launchAlipay(payInfo)
                return true
            }
        })
        // Back-press cancel and the close control also report cancellation; repeated calls are
        // absorbed by the finished flag.
        dialog.setOnCancelListener { onCancelled() }
        dialog.setCloseListener { onCancelled() }
        dialog.show()
    }

    private fun launchAlipay(payInfo: String) {
        try {
            AliPayUtil.pay2(this, payInfo, object : AliPayUtil.OnPayListener {
                override fun onPaySucceed(result: AliPayUtil.PayResult?) {
                    finishWithResult("UniPayPlugin.alipay.success")
                }

                override fun onPayFailed(e: Exception, result: AliPayUtil.PayResult?) {
                    // "6001" 为用户主动取消
                    if (result?.resultStatus == "6001") {
                        onCancelled()
                        return
                    }
                    // Only non-cancel failures get here; they are logged with the SDK exception,
                    // then reported as alipay.failed with its text.
                    recordLog(
                        state = ClientLogState.PAYMENT_RESULT_FAILED,
                        message = "alipay_sdk_result_failed",
                        error = ClientLogError.PAYMENT_SDK_FAILED,
                        throwable = e
                    )
                    failWith("pay failed,e:$e")
                }
            })
        } catch (e: Exception) {
            // Covers exceptions thrown while invoking pay2 itself, which are logged as a launch
            // exception rather than a result failure.
            recordLog(
                state = ClientLogState.PAYMENT_FAILED,
                message = "alipay_sdk_invoke_failed",
                error = ClientLogError.PAYMENT_LAUNCH_EXCEPTION,
                throwable = e
            )
            failWith("pay failed,e:$e")
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        paymentAttemptId = intent.getStringExtra(EXTRA_PAYMENT_ATTEMPT_ID)
        payType = intent.getIntExtra(EXTRA_PAY_TYPE, 0)
        paymentChannel = intent.getStringExtra(EXTRA_PAYMENT_CHANNEL)
        val payInfo = intent.getStringExtra("payInfo")
        // Both extras are required. If either is missing or blank, the code logs an invalid
        // request and finishes without showing the dialog. With a blank but non-null attempt id,
        // the failure is still posted under that id.
        if (paymentAttemptId.isNullOrBlank() || payInfo.isNullOrBlank()) {
            recordLog(
                state = ClientLogState.PAYMENT_FAILED,
                message = "alipay_proxy_invalid_data",
                error = ClientLogError.PAYMENT_INVALID_REQUEST
            )
            failWith("payData is null or empty")
            return
        }
        showPaymentDialog(payInfo)
    }

}
