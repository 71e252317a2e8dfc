/*
 * Confirm runs the optional confirm listener, then dismisses the dialog and returns true. Cancel
 * runs the optional cancel listener and returns false without dismissing the dialog here.
 */
package com.melrefen.airlines.ui.passenger

import com.melrefen.airlines.common.AppDialog

/**
 * 乘机人确认取消提示框的事件.
 *
 * @property confirmListener 回调
 */
class ConfirmDialogClickListener constructor(
    private val confirmListener: PassengerFragment.OnClickListener?,
    private val dialog: AppDialog,
    private val cancelListener: PassengerFragment.OnClickListener?
) : AppDialog.OnClickListener {
    override fun onConfirmBtnClick(): Boolean {
        confirmListener?.onClick()
        dialog.dismiss()
        return true
    }

    override fun onCancelBtnClick(): Boolean {
       cancelListener?.onClick()
        return false
    }
}
