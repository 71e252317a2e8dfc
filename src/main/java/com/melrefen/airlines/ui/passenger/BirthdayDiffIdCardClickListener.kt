/*
 * Dialog callbacks where confirm advances the fragment's check manager and then returns true, and
 * cancel returns false.
 */
package com.melrefen.airlines.ui.passenger

import com.melrefen.airlines.common.AppDialog

/**
 * 生日与证件不一致的提示框回调 - 确认:继续后续校验
 */
class BirthdayDiffIdCardClickListener(val fragment: PassengerFragment) : AppDialog.OnClickListener {
    override fun onConfirmBtnClick() = fragment.mCheckManager.next().let { true }

    override fun onCancelBtnClick() = false
}
