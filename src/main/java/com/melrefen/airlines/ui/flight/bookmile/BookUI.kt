/*
 * Drives the mile-booking screen's UI through a booking. It builds the contact, small-shop and
 * passenger sections from the activity and BookMileFlightViewModel. While the activity is resumed,
 * it collects navigation actions from the activity's bookFlightViewModel and passes each one to
 * navigateTo. navigateTo opens or closes a MileBookLoadingDialog and shows toasts or a cabin tip
 * dialog, then hands the action back to the view model. A BookLoading action must come before the
 * result actions, since they act only on the loading dialog it creates.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.melrefen.airlines.api.model.book.JifenBookTicketRequest
import com.melrefen.airlines.common.utils.AnimationHelper
import com.melrefen.airlines.data.exception.messageOrDefault
import com.melrefen.airlines.ui.flight.book.BookContact
import com.melrefen.airlines.ui.flight.book.BookNavigationAction
import com.melrefen.airlines.ui.flight.book.BookPassengerUI
import com.melrefen.airlines.ui.flight.book.BookSmallShop
import com.melrefen.airlines.ui.flight.book.ContactState
import com.melrefen.airlines.ui.flight.book.ContactThrowable
import com.melrefen.airlines.ui.flight.detail.dialog.IKnowConfirmDialog
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.view.ObservableScrollView
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import wendu.dsbridge.R

class BookUI(
    private val activity: TicketBookPocessActivity,
    private val viewModel: BookMileFlightViewModel,
) {
    /**
     * This view must exist in the activity's layout when BookUI is constructed, because the lookup
     * runs during initialisation.
     */
    private val scrollView: ObservableScrollView = activity.findViewById(com.zalnolia.melrefen.R.id.sv_process_layout)
    private var loadingDialog: MileBookLoadingDialog? = null
    private var confirmDialog: IKnowConfirmDialog? = null
    private val contact = BookContact(activity, viewModel)
    private val smallShop = BookSmallShop(activity, viewModel)
    /**
     * Clicking a passenger row toggles its selection only when the row carries a passenger; rows
     * with a null passenger are ignored.
     */
    private val passengerUI = BookPassengerUI(
        activity,
        viewModel,
        onPassengerClick = {
            val passenger = it.passenger
            passenger?.let { p -> viewModel.toggleSelectedPassenger(p) }
        },
        onAddClick = { activity.readyShowPassenger() },
        onRetry = { viewModel.loadPassenger() },
    )


    init {
        activity.lifecycleScope.launch {
            // Collection runs only while the activity is RESUMED: it is cancelled when the
            // activity leaves that state and starts a fresh collect on each resume, and null
            // actions are skipped.
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                activity.bookFlightViewModel.actionStateFlow.collect {
                    it?.let { action -> navigateTo(action) }
                }
            }
        }
    }

    val contactView
        get() = contact.composeView
    val passengerView
        get() = passengerUI.composeView

    // 设置联系人错误信息
    fun refreshContact(errorMsg: String) = contact.validateContact(
        viewModel.mutableUiState.value as ContactState,
        errorMsg
    )

    fun refreshPassenger(errorMsg: String) = passengerUI.setMessageState(errorMsg)

    /**
     * Acts only on a dialog that exists and is showing: true dismisses it after a delay through
     * dismissWithDelay, false dismisses it at once, and either way the dismiss listener set in
     * navigateTo then fires.
     */
    private fun setLoadingVisible(visible: Boolean) {
        loadingDialog?.let {
            if (it.isShowing) {
                if (visible) {
                    it.dismissWithDelay()
                } else {
                    it.dismiss()
                }
            }
        }
    }

    private fun showLoading() {
        // Each call creates a new dialog from the activity's current process info, selected
        // passengers and international flag, and replaces the reference to any earlier one.
        loadingDialog = MileBookLoadingDialog(
            activity, activity.mTicketProcessInfo, activity.getSelectedPassengers(), activity.isInter
        )
        loadingDialog?.show()
    }

    fun navigateTo(action: BookNavigationAction) {
        when (action) {
            BookNavigationAction.BookLoading -> {
                showLoading()
            }

            is BookNavigationAction.BookSuccess -> {
                // Navigation to the pay order page runs in the dismiss listener, so it happens
                // only once the loading dialog closes.
                loadingDialog?.setOnDismissListener { activity.gotoPayOrderActivity(action.orderNo) }
                setLoadingVisible(true)
            }

            is BookNavigationAction.BookFailure -> {
                // The listener is cleared before dismissing so that a failure never opens the pay
                // order page; the branches below follow the same order.
                loadingDialog?.setOnDismissListener(null)
                setLoadingVisible(false)
                activity.onBookError(action.throwable)
            }

            is BookNavigationAction.ContactFailure -> {
                loadingDialog?.setOnDismissListener(null)
                setLoadingVisible(false)
                Utils.showToastWithContext(activity, action.throwable.messageOrDefault())
            }

            is BookNavigationAction.CabinTip -> {
                loadingDialog?.setOnDismissListener(null)
                setLoadingVisible(false)
                showCabinTipDialog(action)
            }

            is BookNavigationAction.SmsCodeFailure -> {
                loadingDialog?.setOnDismissListener(null)
                setLoadingVisible(false)
                // ContactThrowable errors get no toast here.
                if (action.throwable !is ContactThrowable) {
                    Utils.showToastAsync(
                        activity, action.throwable.messageOrDefault(), Toast.LENGTH_LONG
                    )
                }
            }

            is BookNavigationAction.OpenActivityHelpAction -> Unit
        }
        // Every action, including OpenActivityHelpAction, is passed to setActionState after its
        // branch runs.
        viewModel.setActionState(action)
    }


    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        smallShop.onActivityResult(requestCode, resultCode, data)
    }

    // show the cabin tip dialog for the first tip info received
    private fun showCabinTipDialog(action: BookNavigationAction.CabinTip) {
        activity.lifecycleScope.launch {
            // take(1) means only the first emitted tip is handled; if that value is null, no
            // dialog is shown and the collection still ends.
            activity.bookFlightViewModel.orderCabinTipFlow.take(1).collect {
                it?.let { cabin ->
                    confirmDialog?.dismiss()
                    // Any earlier confirm dialog has just been dismissed before this reference
                    // replaces it.
                    confirmDialog = IKnowConfirmDialog(
                        activity.context, cabin, object : IKnowConfirmDialog.IKnowConfirmDialogListener {
                            // Confirming marks booking as in progress and resubmits the original
                            // request with its SMS code, but only when the request is a
                            // JifenBookTicketRequest; apiSource must be non-null here.
                            override fun onConfirmClick() {
                                activity.bookFlightViewModel.bookingInProgress = true
                                (action.request as? JifenBookTicketRequest)?.let { request ->
                                    activity.bookFlightViewModel.bookFlight(
                                        request, action.smsCode, action.apiSource!!
                                    )
                                }
                            }

                            override fun onCloseClick() {}
                        }
                    ).apply {
                        setTitle(context.getString(R.string.book_point_tip_title))
                        setConfirmText(context.getString(R.string.ticket_book__process__confirm_go))
                        setCancelText(context.getString(R.string.ticket_book__process__cancel_thinking))
                        setOpenOutside(true)
                    }
                    confirmDialog?.takeIf {
                        !it.isShowing
                    }?.show()
                }
            }
        }
        // The reset is called right after the collector is launched, not after the tip has been
        // received.
        viewModel.resetOrderCabinTip()
    }

    fun animateScrollTo(view: View) {
        AnimationHelper.scrollToViewWithOffset(scrollView, view, 0.2f)
    }

}
