/*
 * Tip dialog callbacks that do nothing and return false from both confirm and cancel.
 */
package com.melrefen.airlines.ui.passenger

import com.melrefen.airlines.common.AppDialog

/**
 * 中文长名字的提示
 */
class ChineseLongNameTipClickListener : AppDialog.OnClickListener {
    override fun onConfirmBtnClick() = false

    override fun onCancelBtnClick() = false
}
