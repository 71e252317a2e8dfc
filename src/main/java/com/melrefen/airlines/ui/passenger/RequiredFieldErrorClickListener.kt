/*
 * Handles a required-field error dialog: confirm just returns true, while cancel marks the field
 * and brings it into view.
 */
package com.melrefen.airlines.ui.passenger

import android.view.View

import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.view.CommonEditItemView
import com.melrefen.airlines.view.CommonTextItemView

class RequiredFieldErrorClickListener(private val onCancel: (() -> Unit)?, private val view: View, private val message: String, private val fragment: PassengerFragment) : AppDialog.OnClickListener {
  override fun onConfirmBtnClick() = true

  override fun onCancelBtnClick(): Boolean {
    // A non-null onCancel replaces the inline message, because invoke returns a non-null Unit.
    // Only with no onCancel does an edit or text item view show the message.
    onCancel?.invoke() ?: run {
      // 在指定栏位上显示提示信息
      when (view) {
        is CommonEditItemView -> view.setWarnMessage(message)
        is CommonTextItemView -> view.showValidationMessage(message)
      }
    }
    // 聚焦并将页面滚动到指定栏位
    fragment.focusRequiredField(view)
    fragment.scrollRequiredFieldIntoView(view)
    return true
  }

}
