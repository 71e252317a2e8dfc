/*
 * Both dialog buttons return true and do nothing else; AppDialog decides what that result means.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.common.AppDialog

internal class LuggageDialogClickListener : AppDialog.OnClickListener {
  override fun onCancelBtnClick(): Boolean {
    return true
  }

  override fun onConfirmBtnClick(): Boolean {
    return true
  }
}
