/*
 * Runs a list of check messages one step at a time through a CheckManager callback queue. Each
 * step moves on only when checkManager.next() is called, either directly for toasts and
 * pass-through messages or from a continue button in a BookCheckDialog. Messages whose dialog has
 * one continue button are gathered into a single combined dialog that runs after the other
 * messages. A last queued step reports BUTTON_CONTINUE to responseNextActionListener. Button
 * clicks go to the optional interceptor first. Jump, none and unknown button types report to the
 * listener instead of advancing the queue.
 */
package com.melrefen.airlines.common.bookcheck

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import com.melrefen.airlines.api.model.bookcheck.Btn
import com.melrefen.airlines.api.model.bookcheck.CheckMessage
import com.melrefen.airlines.api.model.bookcheck.Jump
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.domain.tracker.TrackerManager
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.CheckManager
import com.zalnolia.hnairlib.utils.Utils

class CheckMessageContoller(
    val context: Context,
    private val orderId: String? = null,
) {
    /**
     * Holds the ordered step callbacks. processMessages resets it, so callbacks from an earlier
     * run are dropped.
     */
    private val checkManager = CheckManager()
    private val trackerManager: TrackerManager = AppInjector.trackerManager
    var responseNextActionListener: BookCheckHelper.ResponseNextActionListener? = null

    var btnNextTypeInterceptor: BtnNextTypeInterceptor? = null
    var onDialogChangeListener: OnDialogChangeListener? = null

    /**
     * With null or empty input only the final continue step is queued. Example: [A single-continue
     * dialog, B toast, C single-continue dialog] queues B, then one dialog holding A and C, then
     * the final continue report.
     */
    fun processMessages(messages: List<CheckMessage>?) {
        checkManager.reset()
        if (!messages.isNullOrEmpty()) {
            val dialogs = ArrayList<CheckMessage>()
            val continueDialogs = ArrayList<CheckMessage>()
            messages.forEach {
                if (it.isSingleContinueDialog()) {
                    continueDialogs.add(it)
                } else {
                    dialogs.add(it)
                }
            }

            for (item in dialogs) {
                // Each individually dispatched message is flagged isLast. Messages in the combined
                // continue dialog are not flagged.
                item.isLast = true
                checkManager.addCallback {
                    dispatchMessage(item)
                }
            }

            // This is queued after every other message, so the combined dialog shows last whatever
            // the original order was.
            if (continueDialogs.isNotEmpty()) {
                checkManager.addCallback {
                    showDialog(continueDialogs)
                }
            }
        }
        checkManager.addCallback {
            responseNextActionListener?.onNext(BUTTON_CONTINUE)
        }
        checkManager.restart()
    }

    interface BtnNextTypeInterceptor {
        /**
         * @return true if it's has been intercepted
         */
        fun intercept(dialog: Dialog, btn: Btn): Boolean
    }

    interface OnDialogChangeListener {
        /**
         * @param type 0:dismiss, 1:show.
         */
        fun onDialogChanged(dialog: Dialog?, type: Int, item: CheckMessage?)
    }

    /**
     * A null or "continue" showType skips straight to the next step. For an unrecognised type it
     * shows the unsupported-version toast and does not call next().
     */
    private fun dispatchMessage(message: CheckMessage) {
        val showType = message.showType
        if (showType == null) {
            checkManager.next()
            return
        }
        when {
            SHOW_TYPE_CONTINUE == showType -> checkManager.next()
            SHOW_TYPE_DIALOG == showType -> showDialog(listOf(message))
            SHOW_TYPE_TOAST == showType -> {
                Utils.showToast(message.message)
                checkManager.next()
            }
            else ->
                Utils.showToastRes(R.string.unsupport_funtion_need_new_version)
        }
    }

    private fun openJump(jump: Jump) {
        DeepLinkUtil.openLinkWithArgs(
            context,
            jump.actionType,
            jump.url,
            null,
            jump.params
        )
    }

    private val onClickActionListenerWrapper = object : ResponseDialogListener {
        override fun onButtonClick(dialog: Dialog, btn: Btn) {
            // When the interceptor returns true, nothing here dismisses the dialog or advances the
            // queue.
            if (btnNextTypeInterceptor?.intercept(dialog, btn) == true) {
                return
            }
            when (btn.nextType) {
                BUTTON_JUMP -> {
                    dialog.dismiss()
                    btn.jump?.run { openJump(this) }
                    // Reports the jump after the link has been opened. The queue is not advanced.
                    responseNextActionListener?.onNext(btn.nextType)
                }
                BUTTON_CONTINUE -> {
                    dialog.dismiss()
                    checkManager.next()
                    // The confirm-click event is logged only when an orderId was given.
                    orderId?.run { trackerManager.logEventConfirmClick(this) }
                }
                BUTTON_NONE -> {
                    dialog.dismiss()
                    responseNextActionListener?.onNext(btn.nextType)
                }
                else -> {
                    dialog.dismiss()
                    responseNextActionListener?.onNext(btn.nextType)
                }
            }
        }
    }

    /**
     * The dismiss callback reports type 0 with the dialog's currentMessage. The show callback
     * reports type 1 with the first message and logs a show event when an orderId is present.
     */
    private fun showDialog(messages: List<CheckMessage>) {
        val dialog = BookCheckDialog(context, messages)
        dialog.setOnDismissListener { d: DialogInterface? ->
            onDialogChangeListener?.onDialogChanged(
                dialog,
                0,
                dialog.currentMessage
            )
        }
        dialog.setOnShowListener { d: DialogInterface? ->
            onDialogChangeListener?.onDialogChanged(
                dialog,
                1,
                messages.firstOrNull()
            )
            orderId?.run { trackerManager.logEventConfirmShow(this) }
        }
        dialog.listener = onClickActionListenerWrapper
        dialog.show()
    }

    companion object {
        /**
         * These button and show-type values are compared against the message's nextType and
         * showType strings. "continue" is used in both groups.
         */
        const val BUTTON_CONTINUE = "continue"
        const val BUTTON_JUMP = "jump"
        const val BUTTON_NONE = "none"
        const val SHOW_TYPE_CONTINUE = "continue"
        const val SHOW_TYPE_DIALOG = "dialog"
        const val SHOW_TYPE_TOAST = "toast"
    }
}
