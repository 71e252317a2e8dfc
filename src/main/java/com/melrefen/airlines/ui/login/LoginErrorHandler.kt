/*
 * Turns a failed API call into a dialog, chosen by the error-type string carried on an
 * ApiThrowable. The constructor fills a map from error type to callback, and each default callback
 * builds and shows one AppDialog. The dialog's content comes from the error, and its buttons
 * dismiss it, open customer service, or navigate the fragment to an H5 page for password recovery
 * or member-card lookup. Callers can add or replace entries with registerCallback and then pass
 * errors to handleError, which reports whether a callback took the error.
 */
package com.melrefen.airlines.ui.login

import android.content.Context
import androidx.fragment.app.Fragment
import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.customerservice.CustomerServiceManager
import com.melrefen.airlines.customerservice.CustomerServiceTarget
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.repo.common.ApiUtil
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.utils.Utils
import wendu.dsbridge.R

/**
 * The default context calls requireActivity, so constructing without an explicit context needs the
 * fragment already attached to an activity, or it throws.
 */
class LoginErrorHandler(
  val fragment: Fragment,
  val context: Context = fragment.requireActivity(),
) {

  /**
   * Holds one callback per error type and is shared by registerCallback and handleError;
   * registering a key a second time replaces the earlier callback.
   */
  private val errorCallbacks:
      MutableMap<String, (Throwable) -> Unit> = mutableMapOf()

  /**
   * Used by the confirm handler of every dialog whose right button carries the forget-password
   * text.
   */
  private fun openPwdBackPage() {
    H5Router
      .createFragmentNav(fragment, """/user/pwdback1""")
      .start()
  }

  /**
   * Reached only from the cancel handler of the wrong-input dialog.
   */
  private fun openFindMemberCardPage() {
    H5Router
      .createFragmentNav(fragment, "/user/findmembercard")
      .start()
  }

  /**
   * Because init registers the defaults first, a later call with one of those keys overrides that
   * default dialog.
   */
  fun registerCallback(errorType: String, callback: (error: Throwable) -> Unit) {
    errorCallbacks[errorType] = callback
  }

  /**
   * Runs the callback registered for the error's type, if any.
   * Returns true when a callback handled the error.
   */
  fun handleError(error: Throwable): Boolean {
    // Errors that are not ApiThrowable, or that have a null errorType, leave errorType null, so
    // the lookup is skipped.
    val errorType = (error as? ApiThrowable)?.errorType
    val errorCallback = errorType?.let { errorCallbacks[it] }
    // A found callback returns Unit, which is non-null, so the elvis branch runs only when no
    // callback exists. For example, an ApiThrowable typed "ET_cardLogin_accountLock" shows the
    // lock dialog and returns true, while any other Throwable returns false.
    errorCallback?.let { it(error) } ?: return false

    return true
  }

  /**
   * The casts rely on handleError reaching a callback only through an ApiThrowable's errorType;
   * invoking these callbacks directly with another Throwable would throw ClassCastException.
   */
  private fun registerDefaultCallbacks() {
    registerCallback("ET_cardLogin_wrongInput") {
      showWrongInputDialog(it as ApiThrowable)
    }
    registerCallback("ET_cardLogin_forgetPassword") {
      showForgetPwdDialog(it as ApiThrowable)
    }
    registerCallback("ET_cardLogin_mutiActiveMember") {
      showMutiActiveMemberDailog(it as ApiThrowable)
    }
    registerCallback("ET_cardLogin_securityRisk") {
      showSecurityRiskDialog(it as ApiThrowable)
    }
    registerCallback("ET_cardLogin_accountLock") {
      showAccountLockDialog(it as ApiThrowable)
    }
    registerCallback("ET_cardLogin_accountAbnormal") {
      showAccountAbnormalDialog(it as ApiThrowable)
    }
    registerCallback("ET_quickLogin_IKnow") {
      showIKnow(it as ApiThrowable)
    }
    registerCallback("ET_cardLogin_loginFailed") {
      showLoginFailedDialog(it as ApiThrowable)
    }
    registerCallback("ET_cardLogin_other") {
      showCardLoginOtherDailog(it as ApiThrowable)
    }
  }

  /**
   * Must stay below the errorCallbacks declaration, since property initializers and init blocks
   * run in textual order and the map has to exist before defaults are put into it.
   */
  init {
    registerDefaultCallbacks()
  }

  /**
   * Shows a single left customer-service button, backed by the AIRLINE entry and disabled when no
   * entry exists, and hides the right button. The text comes from ApiUtil.getThrowableMsg, given
   * the error and a local account-exception string.
   */
  private fun showAccountAbnormalDialog(error: ApiThrowable) {
    val customerService = CustomerServiceManager.getEntry(CustomerServiceTarget.AIRLINE)

    val dialog = AppDialog(context)
    dialog.setLeftText(dialog.context.getString(R.string.customer_service_online))
    dialog.setLeftEnabled(customerService != null)
    dialog.setLeftVisible(true)
    dialog.setRightVisible(false)
    dialog.setHtmlContent(
      ApiUtil.getThrowableMsg(
        error,
        dialog.context.getString(com.zalnolia.melrefen.R.string.user_center__verify_code__account_exception)
      )
    )
    dialog.setClickListener(object : AppDialog.OnClickListener {
      override fun onCancelBtnClick(): Boolean {
        // Dismisses first in every case; when customerService is null, the handler only closes the
        // dialog.
        dialog.dismiss()
        customerService?.let { CustomerServiceManager.openCustomerService(dialog.context, it) }
        return true
      }

      override fun onConfirmBtnClick(): Boolean {
        dialog.dismiss()
        return true
      }
    })
    dialog.show()
  }

  /**
   * Offers customer service via the MEMBER entry on the left and password recovery on the right,
   * with the close button shown.
   */
  private fun showAccountLockDialog(error: ApiThrowable) {
    val customerService = CustomerServiceManager.getEntry(CustomerServiceTarget.MEMBER)

    val dialog = AppDialog(context)
    dialog.setRightText(
      dialog.context.getString(
        com.zalnolia.melrefen.R.string.user_center__login_forget_pass__text
      )
    )
    dialog.setLeftText(dialog.context.getString(R.string.customer_service_online))
    dialog.setLeftEnabled(customerService != null)
    dialog.setHtmlContent(
      ApiUtil.getThrowableMsg(
        error,
        dialog.context.getString(com.zalnolia.melrefen.R.string.account_locked_text)
      )
    )
    dialog.setCloseVisible(true)
    dialog.setClickListener(object : AppDialog.OnClickListener {

      override fun onCancelBtnClick(): Boolean {
        dialog.dismiss()
        customerService?.let { CustomerServiceManager.openCustomerService(dialog.context, it) }
        return true
      }

      override fun onConfirmBtnClick(): Boolean {
        // Navigates before dismissing; the dialog holds its own context, so the navigation does
        // not depend on the dialog staying open.
        openPwdBackPage()
        dialog.dismiss()
        return true
      }

    })
    dialog.show()
  }

  /**
   * Same buttons and actions as the lock dialog but with a different fallback string, and the
   * close button is not explicitly set.
   */
  private fun showCardLoginOtherDailog(error: ApiThrowable) {
    val customerService = CustomerServiceManager.getEntry(CustomerServiceTarget.MEMBER)

    val dialog = AppDialog(context)
    dialog.setRightText(
      dialog.context.getString(
        com.zalnolia.melrefen.R.string.user_center__login_forget_pass__text
      )
    )
    dialog.setLeftText(dialog.context.getString(R.string.customer_service_online))
    dialog.setLeftEnabled(customerService != null)
    dialog.setHtmlContent(
      ApiUtil.getThrowableMsg(
        error,
        dialog.context.getString(com.zalnolia.melrefen.R.string.user_center__account_error_text)
      )
    )
    dialog.setClickListener(object : AppDialog.OnClickListener {

      override fun onCancelBtnClick(): Boolean {
        dialog.dismiss()
        customerService?.let { CustomerServiceManager.openCustomerService(dialog.context, it) }
        return true
      }

      override fun onConfirmBtnClick(): Boolean {
        openPwdBackPage()
        dialog.dismiss()
        return true
      }

    })
    dialog.show()
  }

  /**
   * Uses errorMessage directly as content rather than going through ApiUtil.getThrowableMsg, adds
   * a title and a close button, and its cancel handler only dismisses.
   */
  private fun showForgetPwdDialog(error: ApiThrowable) {
    val dialog = AppDialog(context)
    dialog.setRightText(
      dialog.context.getString(
        com.zalnolia.melrefen.R.string.user_center__login_forget_pass__text
      )
    )
    dialog.setHtmlContent(error.errorMessage)
    dialog.setLeftVisible(true)
    dialog.setCloseVisible(true)
    dialog.setTitle(Utils.getString3(com.zalnolia.melrefen.R.string.user_center__dialog_share_title))
    dialog.setClickListener(object : AppDialog.OnClickListener {

      override fun onCancelBtnClick(): Boolean {
        dialog.dismiss()
        return true
      }

      override fun onConfirmBtnClick(): Boolean {
        openPwdBackPage()
        dialog.dismiss()
        return true
      }

    })
    dialog.show()
  }

  /**
   * Shows one left acknowledgement button with the right and close buttons hidden; both handlers
   * only dismiss.
   */
  private fun showIKnow(
    error: ApiThrowable,
  ) {
    val dialog = AppDialog(context)
    dialog.setLeftText(dialog.context.getString(com.zalnolia.melrefen.R.string.user_center__login_i_known))
    dialog.setLeftVisible(true)
    dialog.setRightVisible(false)
    dialog.setCloseVisible(false)
    dialog.setHtmlContent(
      ApiUtil.getThrowableMsg(
        error,
        dialog.context.getString(com.zalnolia.melrefen.R.string.verify_code_locked_text)
      )
    )
    dialog.setClickListener(object : AppDialog.OnClickListener {

      override fun onCancelBtnClick(): Boolean {
        dialog.dismiss()
        return true
      }

      override fun onConfirmBtnClick(): Boolean {
        dialog.dismiss()
        return true
      }

    })
    dialog.show()
  }

  /**
   * The only dialog that explicitly sets both buttons visible: customer service via the AIRLINE
   * entry on the left, password recovery on the right.
   */
  private fun showLoginFailedDialog(
    error: ApiThrowable,
  ) {
    val customerService = CustomerServiceManager.getEntry(CustomerServiceTarget.AIRLINE)

    val dialog = AppDialog(context)
    dialog.setRightText(dialog.context.getString(com.zalnolia.melrefen.R.string.user_center__login_forget_pass__text))
    dialog.setLeftText(dialog.context.getString(R.string.customer_service_online))
    dialog.setLeftEnabled(customerService != null)
    dialog.setLeftVisible(true)
    dialog.setRightVisible(true)
    dialog.setHtmlContent(
      ApiUtil.getThrowableMsg(
        error,
        dialog.context.getString(com.zalnolia.melrefen.R.string.user_center__verify_code__login_exception)
      )
    )
    dialog.setClickListener(object : AppDialog.OnClickListener {

      override fun onCancelBtnClick(): Boolean {
        dialog.dismiss()
        customerService?.let { CustomerServiceManager.openCustomerService(dialog.context, it) }
        return true
      }

      override fun onConfirmBtnClick(): Boolean {
        openPwdBackPage()
        dialog.dismiss()
        return true
      }

    })
    dialog.show()
  }

  /**
   * Falls back to a local user-name-error string when errorMessage is null; the left button is
   * hidden, so the right acknowledgement button and its dismiss-only handler remain.
   */
  private fun showMutiActiveMemberDailog(
    error: ApiThrowable,
  ) {
    val dialog = AppDialog(context)
    dialog.setRightText(dialog.context.getString(com.zalnolia.melrefen.R.string.user_center__login_i_known))
    dialog.setHtmlContent(
      error.errorMessage
        ?: dialog.context.getString(com.zalnolia.melrefen.R.string.user_center__login_user_name_error)
    )
    dialog.setLeftVisible(false)
    dialog.setClickListener(object : AppDialog.OnClickListener {

      override fun onCancelBtnClick(): Boolean {
        dialog.dismiss()
        return true
      }

      override fun onConfirmBtnClick(): Boolean {
        dialog.dismiss()
        return true
      }

    })
    dialog.show()
  }

  /**
   * Left customer-service button only, using the MEMBER entry.
   */
  private fun showSecurityRiskDialog(error: ApiThrowable) {
    val customerService = CustomerServiceManager.getEntry(CustomerServiceTarget.MEMBER)

    val dialog = AppDialog(context)
    dialog.setLeftText(dialog.context.getString(R.string.customer_service_online))
    dialog.setLeftEnabled(customerService != null)
    dialog.setLeftVisible(true)
    dialog.setRightVisible(false)
    // Shows the close button exactly when the left button is disabled because no MEMBER entry
    // exists. The right button is hidden, so this keeps a visible way to leave the dialog.
    dialog.setCloseVisible(customerService == null)
    dialog.setHtmlContent(
      ApiUtil.getThrowableMsg(
        error,
        dialog.context.getString(com.zalnolia.melrefen.R.string.user_center__account_exception)
      )
    )
    dialog.setClickListener(object : AppDialog.OnClickListener {
      override fun onCancelBtnClick(): Boolean {
        dialog.dismiss()
        customerService?.let { CustomerServiceManager.openCustomerService(dialog.context, it) }
        return true
      }

      override fun onConfirmBtnClick(): Boolean {
        dialog.dismiss()
        return true
      }
    })

    dialog.show()
  }

  /**
   * The left button opens the member-card lookup page and the right button opens password
   * recovery; a title and a close button are also shown.
   */
  private fun showWrongInputDialog(
    error: ApiThrowable,
  ) {
    val dialog = AppDialog(context)
    dialog.setLeftVisible(true)
    dialog.setTitle(Utils.getString3(com.zalnolia.melrefen.R.string.user_center__dialog_share_title))
    dialog.setCloseVisible(true)
    dialog.setRightText(
      dialog.context.getString(
        com.zalnolia.melrefen.R.string.user_center__login_forget_pass__text
      )
    )
    dialog.setLeftText(dialog.context.getString(com.zalnolia.melrefen.R.string.user_center__login_jinpeng__text))
    dialog.setHtmlContent(
      ApiUtil.getThrowableMsg(
        error,
        dialog.context.getString(com.zalnolia.melrefen.R.string.user_center__account_error_text)
      )
    )
    dialog.setClickListener(object : AppDialog.OnClickListener {

      override fun onCancelBtnClick(): Boolean {
        openFindMemberCardPage()
        dialog.dismiss()
        return true
      }

      override fun onConfirmBtnClick(): Boolean {
        openPwdBackPage()
        dialog.dismiss()
        return true
      }

    })
    dialog.show()
  }
}
