/*
 * Confirm dismisses the assigned dialog and cancel returns false; assign dialog before any click.
 */
package com.melrefen.airlines.common

class ConfirmDialogListener : AppDialogV2.OnClickListener {

    lateinit var dialog: AppDialogV2
    override fun onConfirmBtnClick(): Boolean {
        dialog.dismiss()
        return true
    }

    override fun onCancelBtnClick(): Boolean = false
}
