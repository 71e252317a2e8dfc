/*
 * Builds the popup for paying with an e-wallet: it shows the wallet's icon, name and the price,
 * and either a pay-now button or a verification-code entry, depending on wallet.isSendCode. Clicks
 * and a completed code are passed back through the constructor callbacks, so the popup itself
 * never pays or sends anything. The resend link has a 60-second cooldown. Its start time is stored
 * in SharedPreferences under a key per walletId, so reopening the popup resumes the remaining
 * countdown. The init block must assign every view before updateSendCodeState and resumeCountDown
 * run, because both read those views.
 */
package com.melrefen.airlines.ui.order

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.melrefen.airlines.api.eye.model.pay.ERMBWallet
import com.melrefen.airlines.view.code.OnInputListener
import com.melrefen.airlines.view.code.SplitEditTextView
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.base.CommonPopup
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import com.zalnolia.hnairlib.wrap.GlideWrap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ERMBBankPopupWindow(
    context: Context,
    price: String,
    private val lifecycleOwner: LifecycleOwner,
    private val wallet: ERMBWallet,
    onResend: (wallet: ERMBWallet) -> Unit,
    onPayNow: (wallet: ERMBWallet) -> Unit,
    onInputComplete: (wallet: ERMBWallet, code: String) -> Unit,
    onNotReceived: () -> Unit
) :
    CommonPopup(context, R.layout.ticket_book__pay_order__popup_ermb_bank) {

    companion object

    /**
     * Used in init to raise the soft keyboard for the code entry once the popup is laid out.
     */
    private var inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    private val resendInfoView: TextView
    private val notReceivedView: TextView
    private val sendInfoView: TextView
    private val titleView: TextView
    private val payNowButton: Button
    private val codeInput: SplitEditTextView

    //设置支持软键盘的关键属性
    private fun initInputMethodMode() {
        popupView.setBackgroundColor(Color.TRANSPARENT)
        // INPUT_METHOD_NEEDED lets the popup receive the soft keyboard, and ADJUST_RESIZE resizes
        // the window so the code entry stays visible above it.
        inputMethodMode = INPUT_METHOD_NEEDED
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    /**
     * In pay-directly mode the code-related views become INVISIBLE rather than GONE, so they keep
     * their layout space and the popup height stays the same in both modes.
     */
    private fun updateSendCodeState(sendCode: Boolean) {
        if (sendCode) {
            titleView.text = context.getString(R.string.pay_order__ermb_popup_please_send_code)
            payNowButton.visibility = View.GONE
            codeInput.visibility = View.VISIBLE
            resendInfoView.visibility = View.VISIBLE
            notReceivedView.visibility = View.VISIBLE
            sendInfoView.visibility = View.VISIBLE
        } else {
            titleView.text = context.getString(R.string.pay_order__ermb_popup_pay_directly)
            payNowButton.visibility = View.VISIBLE
            codeInput.visibility = View.INVISIBLE
            resendInfoView.visibility = View.INVISIBLE
            notReceivedView.visibility = View.INVISIBLE
            sendInfoView.visibility = View.INVISIBLE
        }
    }

    /**
     * Emits time, time-1, ..., 0, each after a one-second delay, so there are time+1 ticks; for
     * example, time 3 emits 3, 2, 1, 0 over about four seconds. start runs before the first tick
     * and end after the last. The work runs in the lifecycleOwner's scope, so it stops when that
     * lifecycle is destroyed.
     */
    private fun countDown(time: Int, start: CoroutineScope.() -> Unit, next: (String) -> Unit, end: () -> Unit) {
        lifecycleOwner.lifecycleScope.launch {
            flow {
                for (i in time downTo 0) {
                    delay(1000)
                    emit(i)
                }
            }.onStart { start() }
                .onCompletion { end() }
                .catch { it.message }
                .collect {
                    next(it.toString())
                }
        }
    }

    private fun getElapsedSeconds(context: Context): Long {
        // The key includes walletId, so each wallet keeps its own cooldown; it must stay identical
        // to the key written in saveShowTime.
        val key = "${ERMBBankPopupWindow::class.java.simpleName}.KEY_ERMB_BANK_POPUP_SHOW_TIME${wallet.walletId}"
        val showTime =
            SharedPreferencesUtil.getString(context, "common_config",
                key) ?: "0"
        val curTime = System.currentTimeMillis()
        // For example, a stored 1000000 ms and a current time of 1045000 ms give 45 seconds.
        val second = (curTime - showTime.toLong()) / 1000
        "${ERMBBankPopupWindow::class.java.simpleName}  showTime:${showTime}"
        "${ERMBBankPopupWindow::class.java.simpleName}  curTime:${curTime}"
        "${ERMBBankPopupWindow::class.java.simpleName}  second:${second}"
        return second
    }

    private fun resumeCountDown(context: Context) {
        val second = getElapsedSeconds(context)
        // Continues only an unfinished cooldown: 45 elapsed seconds start a countdown from 15, and
        // 60 or more starts nothing.
        if (second < 60) {
            startCountDown(60 - second.toInt())
        }
    }

    fun canResend(): Boolean {
        val second = getElapsedSeconds(context)
        return second >= 60
    }

    /**
     * Starts a fresh 60-second countdown and records the current time as the cooldown start for
     * this wallet.
     */
    fun saveShowTime() {
        startCountDown(60)
        val curTime = System.currentTimeMillis()
        "${ERMBBankPopupWindow::class.java.simpleName}  save showTime:${curTime}"
        SharedPreferencesUtil.putString(
            context,
            "common_config",
            "${ERMBBankPopupWindow::class.java.simpleName}.KEY_ERMB_BANK_POPUP_SHOW_TIME${wallet.walletId}",
            "$curTime"
        )
    }

    /**
     * end is the number the countdown starts from, not where it stops. The link is disabled while
     * counting, and each tick shows the remaining seconds plus a suffix string.
     */
    private fun startCountDown(end: Int) {
        countDown(
            end,
            {
                resendInfoView.isClickable = false
            },
            {
                with(resendInfoView) {
                    setTypeface(null, Typeface.NORMAL)
                    text = "$it${this@ERMBBankPopupWindow.context.resources.getString(R.string.pay_order__send_code_count_time)}"
                }
            },
            {
                with(resendInfoView) {
                    isClickable = true
                    // Passing the current typeface keeps the font family and only switches it to
                    // bold.
                    setTypeface(typeface, Typeface.BOLD)
                    text = "点击重新发送  ｜"
                    setTextColor(this@ERMBBankPopupWindow.context.resources.getColor(R.color.pay_order__color_resend_btn))
                }
            }
        )
    }

    init {
        // 初始化inputMethodMode
        initInputMethodMode()

        //支付按钮
        payNowButton = popupView.findViewById(R.id.btn_pay_now)
        payNowButton.setOnClickListener {
            onPayNow(wallet)
        }

        codeInput = popupView.findViewById(R.id.edt_send_code)
        codeInput.setOnInputListener(object : OnInputListener() {
            override fun onInput(str: String?) {
                // A null input is ignored; only a non-null string reaches onInputComplete.
                str?.also {
                    onInputComplete(wallet, str)

                }
            }
        })
        codeInput.isFocusable = true
        codeInput.isFocusableInTouchMode = true
        // Focus and the keyboard request are delayed 200 ms, presumably so the popup window is
        // showing first; flag 1 is SHOW_IMPLICIT.
        codeInput.postDelayed({
            codeInput.requestFocus()
            inputMethodManager.showSoftInput(codeInput, 1)
        }, 200)

        resendInfoView = popupView.findViewById(R.id.resend_info_tv)
        resendInfoView.setOnClickListener {
            onResend(wallet)
        }
        notReceivedView = popupView.findViewById(R.id.not_received_tv)
        notReceivedView.setOnClickListener {
            onNotReceived()
        }
        sendInfoView = popupView.findViewById(R.id.send_info_tv)
        sendInfoView.text = "验证码已发送到${wallet.mobile}"


        titleView = popupView.findViewById(R.id.title_tv)


        GlideWrap.loadImageWithPlaceholder(
            popupView.findViewById(R.id.bank_info_img),
            wallet.walletIcon,
            0
        )
        popupView.findViewById<TextView>(R.id.bank_info_tv).text = wallet.walletName
        popupView.findViewById<TextView>(R.id.price_text).text = price
        popupView.findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            dismiss()
        }
        // Runs after all views are assigned, since it sets their visibility.
        updateSendCodeState(wallet.isSendCode)
        resumeCountDown(context)

    }
}
