/*
 * Connects the booking screen's section controllers (contact, small shop, passengers, receipt,
 * point exchange) to one activity and view model, and turns navigation actions into dialogs,
 * toasts, scrolling and the jump to payment. Actions are collected from the activity's
 * bookFlightViewModel, handled one at a time by navigateTo, and each is then acknowledged through
 * markNavigationHandled. A BookLoading action creates the loading dialog, and the later outcome
 * action dismisses it. Whether payment opens depends on the dismiss listener that the outcome
 * leaves on that dialog. A cabin tip shows a confirm dialog built from the first cms info value,
 * and confirming it resubmits the request the tip carried.
 */
package com.melrefen.airlines.ui.flight.book

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.melrefen.airlines.api.eye.model.book.BookFlightRequest
import com.melrefen.airlines.api.model.book.BookMultiTripRequest
import com.melrefen.airlines.api.model.book.BookTicketRequest2
import com.melrefen.airlines.common.utils.AnimationHelper
import com.melrefen.airlines.data.exception.messageOrDefault
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.flight.detail.dialog.IKnowConfirmDialog
import com.melrefen.airlines.ui.passenger.ChoosePassengerFragment
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.view.ObservableScrollView
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class BookUI(
    private val activity: TicketBookPocessActivity,
    private val viewModel: BookFlightViewModel
) {
    /**
     * Holds the dialog created by the most recent BookLoading action; every outcome branch works
     * through it and does nothing to it when it is still null.
     */
    private var loadingDialog: BookLoadingDialog? = null
    /**
     * Created on the first cabin tip and reused afterwards, so its listener keeps the destination
     * captured at creation; cabinTipDestination is what lets later tips take effect.
     */
    private var confirmDialog: IKnowConfirmDialog? = null
    /**
     * Latest cabin tip; the confirm callback reads this before its captured destination, so a
     * reused dialog resubmits the newest request rather than the first one.
     */
    private var cabinTipDestination: BookNavigationAction.CabinTip? = null

    private val scrollView: ObservableScrollView = activity.findViewById(R.id.sv_process_layout)

    private val contact = BookContact(activity, viewModel)

    private val smallShop = BookSmallShop(activity, viewModel)

    /**
     * A passenger click selects only when the state carries a passenger; adding first marks the
     * view model as selecting, then opens the chooser in normal mode.
     */
    private val passengerUI = BookPassengerUI(
        activity = activity,
        viewModelDelegate = viewModel,
        onPassengerClick = { state ->
            state.passenger?.let(viewModel::selectPassenger)
        },
        onAddClick = {
            viewModel.setPassengerSelecting(true)
            activity.readyShowPassenger(ChoosePassengerFragment.StartType.TYPE_NORMAL)
        },
        onRetry = {
            viewModel.loadPassengers()
        },
    )

    private val receiptUI = BookReceiptUI(activity, viewModel)

    private val pointExCashUI = BookPointExCashUI(activity, viewModel)

    init {
        with(activity) {
            // Starts collecting as soon as this object is constructed; repeatOnLifecycle cancels
            // the collection when the activity leaves RESUMED and restarts it on the next resume.
            lifecycleScope.launch {
                // Navigation events are only handled while the screen is resumed
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    bookFlightViewModel.navigationActions.collect(this@BookUI::navigateTo)
                }
            }
        }
    }

    val contactView get() = contact.composeView

    val passengerView get() = passengerUI.composeView

    val pointExCashView get() = pointExCashUI.containerView

    val receiptView get() = receiptUI.composeView

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the small-shop section receives activity results; the other sections get nothing
        // from here.
        smallShop.onActivityResult(requestCode, resultCode, data)
    }

    fun updateContactInfo(hint: String) {
        // Validates the contact state's current value at call time together with the given hint.
        contact.validateContact(viewModel.contactState.value, hint)
    }

    fun updatePassenger(msg: String) {
        passengerUI.setMessageState(msg)
    }

    fun updatePointExCash(msg: String) {
        pointExCashUI.showPointTip(msg)
    }

    fun updateReceipt(msg: String) {
        receiptUI.setValidationMessage(msg)
    }

    /**
     * Defaults to the contact section and passes 0.2 as the offset argument to the scroll helper.
     */
    fun scrollToView(targetView: View = contactView) {
        AnimationHelper.scrollToViewWithOffset(scrollView, targetView, .2f)
    }

    private fun dismissLoadingDialog(delay: Boolean) {
        // Returns quietly when no loading dialog was ever created; an already hidden dialog is
        // also left alone.
        val dialog = loadingDialog ?: return
        if (dialog.isShowing) {
            if (delay) dialog.dismissWithDelay() else dialog.dismiss()
        }
    }

    /**
     * Every branch, including the no-op help action, falls through to markNavigationHandled, so an
     * action is acknowledged even when it changes nothing on screen.
     */
    private fun navigateTo(destination: BookNavigationAction) {
        when (destination) {
            BookNavigationAction.BookLoading -> {
                showLoadingDialog()
            }

            is BookNavigationAction.BookSuccess -> {
                // The listener is attached before the dismissal, so the payment screen opens only
                // once the loading dialog has actually closed; the delayed dismissal postpones
                // that moment.
                loadingDialog?.setOnDismissListener {
                    activity.gotoPayOrderActivity(
                        destination.orderNo,
                        destination.apiSource,
                        destination.orderChannel,
                    )
                }
                dismissLoadingDialog(true)
                if (viewModel.flightInfo.isFromSuggestFlight) {
                    TrackerUtils.trackSuggestFlight()
                }
            }

            is BookNavigationAction.BookFailure -> {
                // Clearing the listener keeps a success listener set earlier on this dialog from
                // opening payment when this failure dismisses it.
                loadingDialog?.setOnDismissListener(null)
                dismissLoadingDialog(false)
                activity.onBookError(destination.throwable)
            }

            is BookNavigationAction.CabinTip -> {
                loadingDialog?.setOnDismissListener(null)
                dismissLoadingDialog(false)
                showCabinTipDialog(destination)
            }

            is BookNavigationAction.ContactFailure -> {
                loadingDialog?.setOnDismissListener(null)
                dismissLoadingDialog(false)
                // Always brings the contact section into view; a toast is added only when the
                // failure is not a ContactThrowable.
                scrollToView()
                if (destination.throwable !is ContactThrowable) {
                    Utils.showToastAsync(
                        activity,
                        destination.throwable.messageOrDefault(),
                        Toast.LENGTH_LONG
                    )
                }
            }

            is BookNavigationAction.SmsCodeFailure -> {
                loadingDialog?.setOnDismissListener(null)
                dismissLoadingDialog(false)
                Utils.showToastAsync(
                    activity,
                    destination.throwable.messageOrDefault(),
                    Toast.LENGTH_LONG
                )
            }

            // Activity help is opened by FlightActivityUI.
            is BookNavigationAction.OpenActivityHelpAction -> Unit
        }
        viewModel.markNavigationHandled(destination)
    }

    private fun showLoadingDialog() {
        // Each BookLoading builds a fresh dialog from the current flight info, the activity's
        // selected passengers and the view model's bookRequest, and replaces the stored reference.
        loadingDialog = BookLoadingDialog(
            activity,
            viewModel.flightInfo,
            activity.selectedPassengers,
            viewModel.bookRequest
        ).also { dialog ->
            dialog.show()
        }
    }

    private fun showCabinTipDialog(destination: BookNavigationAction.CabinTip) {
        // Stored before the coroutine starts, so a dialog that is already open picks up this
        // request when confirmed.
        cabinTipDestination = destination
        activity.lifecycleScope.launch {
            // take(1) uses only the next value of the flow and then stops; a null value shows no
            // dialog at all.
            activity.bookFlightViewModel.cmsInfoFlow.take(1).collect {
                it?.let {
                    (confirmDialog
                        ?: IKnowConfirmDialog(
                            activity.context,
                            it,
                            object : IKnowConfirmDialog.IKnowConfirmDialogListener {
                                override fun onCloseClick() {}

                                override fun onConfirmClick() {
                                    // Submit loading is switched on before submitting; the
                                    // request's runtime type picks the submit call, and any other
                                    // type submits nothing.
                                    activity.bookFlightViewModel.setSubmitLoading(true)
                                    val current = cabinTipDestination ?: destination
                                    when (val request = current.request) {
                                        is BookFlightRequest -> {
                                            activity.bookFlightViewModel.submitBookFlight(request)
                                        }

                                        is BookTicketRequest2 -> {
                                            activity.bookFlightViewModel.submitBookTicket(
                                                request,
                                                current.apiSource!!
                                            )
                                        }

                                        is BookMultiTripRequest -> {
                                            activity.bookFlightViewModel.submitMultiTrip(
                                                request,
                                                current.apiSource!!
                                            )
                                        }

                                        else -> Unit
                                    }
                                }
                            },
                        ).apply {
                            setTitle(context.getString(R.string.book_point_tip_title))
                            setConfirmText(
                                context.getString(R.string.ticket_book__process__confirm_go))
                            setCancelText(
                                context.getString(R.string.ticket_book__process__cancel_thinking))
                            setOpenOutside(true)
                        }).also {
                        confirmDialog = it
                    }?.let {
                        // Guards against showing the reused dialog a second time when a new tip
                        // arrives while it is open.
                        if (!it.isShowing) it.show()
                    }
                }
            }
        }
        // Runs immediately after launching, not after the dialog appears, because the collection
        // above is asynchronous.
        viewModel.refreshTipState()
    }
}
