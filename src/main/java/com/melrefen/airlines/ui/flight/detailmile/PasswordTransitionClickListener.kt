/*
 * Handles the two dialog buttons, and both return false. Cancel dismisses the dialog. Confirm
 * opens the H5 modifypw page with a pageSourceType parameter and request code 201, and leaves the
 * dialog open.
 */
package com.melrefen.airlines.ui.flight.detailmile

import android.os.Bundle
import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.h5.H5Router

class PasswordTransitionClickListener(
  private val dialog: AppDialog,
  private val activity: FlightDetailActivity,
) : AppDialog.OnClickListener {
  override fun onCancelBtnClick(): Boolean {
    dialog.dismiss()
    return false
  }

  override fun onConfirmBtnClick(): Boolean {
    val bundle = Bundle()
    bundle.putString("pageSourceType", "bookingModifyPwd")
    H5Router.createNav(
      activity.context, "/common/authentication/modifypw"
    ).setParams(
      bundle
    ).apply { setRequestCode(201) }.start()
    return false
  }
}
