/*
 * Builds the booking screen's receipt section as Compose content inside a ComposeView from the
 * activity's layout. A receipt panel and an invoice panel each animate in and out on the show flag
 * of their own view-model state. User actions either call BookFlightViewModel update methods, show
 * dialog fragments, or open H5 pages through H5Router with request code 203 for mail addresses and
 * 209 for invoices. A local validation message is set from outside through setValidationMessage
 * and cleared by the composable once the invoice state no longer needs it.
 */
package com.melrefen.airlines.ui.flight.book

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.data.model.contact.Address
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.ui.compose.rememberStateWithLifecycle
import com.zalnolia.melrefen.R
import kotlinx.coroutines.flow.MutableStateFlow

internal class BookReceiptUI(
    private val activity: TicketBookPocessActivity,
    private val viewModel: BookFlightViewModel,
) {
    /**
     * The activity must already hold a view with this id when the class is constructed, because
     * the lookup result is assigned to a non-null type.
     */
    val composeView: ComposeView = activity.findViewById(R.id.receiptComposeView)
    /**
     * Null means no message is shown; the invoice panel's switch and list callbacks reset it to
     * null before acting.
     */
    private val validationMessage = MutableStateFlow<String?>(null)

    init {
        composeView.setContent {
            val uiState = rememberStateWithLifecycle(viewModel.receiptState)
            val preBook = rememberStateWithLifecycle(viewModel.preBookReceiptState)
            val validation = rememberStateWithLifecycle(validationMessage)
            val invoice = preBook.value.invoice
            val invoiceSwitchOn = preBook.value.isSwitchOn

            // Clear the validation message once an invoice is chosen or the switch is turned off.
            LaunchedEffect(invoice, invoiceSwitchOn) {
                // Keyed on both values so either change re-runs the check; turning the switch off
                // clears the message even while no invoice is chosen.
                if (preBook.value.invoice != null || preBook.value.isSwitchOn.not()) {
                    validationMessage.value = null
                }
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                AnimatedVisibility(visible = uiState.value.show) {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        bookReceiptHost(
                            modifier = Modifier.fillMaxWidth(),
                            uiState = uiState.value,
                            onAddRecipient = { openAddMailAddress() },
                            onEditRecipient = { openMailAddressList(it) },
                            onUpdateReceiptWay = viewModel::updateReceiptWay,
                            onUpdatePostWays = viewModel::updatePostWays,
                            onChooseReceiptWay = {
                                ChooseGetReceiptWayDialog.newInstance().show(activity.supportFragmentManager, "ChooseGetReceiptWayDialog")
                            },
                            onChoosePostWay = {
                                ChoosePostWayDialog.newInstance().show(activity.supportFragmentManager, "ChoosePostWayDialog")
                            },
                        )
                    }
                }

                AnimatedVisibility(visible = preBook.value.show) {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // The gap is added only when the receipt panel above is also visible, so a
                        // lone invoice panel starts flush at the top.
                        if (uiState.value.show) {
                            Spacer(Modifier.height(12.dp))
                        }
                        preBookReceiptWithHelp(
                            state = preBook.value,
                            validationMessage = validation.value,
                            onSwitchChange = {
                                validationMessage.value = null
                                viewModel.updateInvoiceSwitch(it)
                            },
                            onOpenReceiptList = {
                                validationMessage.value = null
                                openInvoiceDetail()
                            },
                        )
                    }
                }
            }
        }
    }

    private fun openAddMailAddress() {
        H5Router.createNav(activity, "/user/addMailAddress/book").apply {
            putHeader("add", "true")
            // The cast assumes the flow holds a ContactState; with a null contact only the "add"
            // header is sent.
            val contactValue = (viewModel.contactState.value as ContactState).contact
            if (contactValue != null) {
                putHeader("name", contactValue.name.orEmpty())
                putHeader("mobile", contactValue.mobile.orEmpty())
                putHeader("areaCode", contactValue.areaCode.orEmpty())
            }
            // Adding and editing an address share request code 203, so both results come back
            // under the same code.
            setRequestCode(203)
        }
    }

    private fun openMailAddressList(address: Address?) {
        H5Router.createNav(activity, "/user/mailAddressList/book").apply {
            // Without an address the list opens with no id in its URL parameters.
            address?.let { setUrlParams(it.id.toString()) }
            setRequestCode(203)
        }
    }

    private fun openInvoiceDetail() {
        val invoiceId = (viewModel.preBookReceiptState.value as PreBookReceiptState).invoice?.invoiceId
        // A null or blank id such as "" opens the apply page; an id like "abc" opens the invoice
        // list with that id as a header, both under request code 209.
        if (invoiceId.isNullOrBlank()) {
            H5Router.createNav(activity, H5Router.Path.ELEC_INVOICE_APPLY).setRequestCode(209)
        } else {
            H5Router.createNav(activity, H5Router.Path.ELEC_INVOICE_LIST).apply {
                putHeader("id", invoiceId)
                setRequestCode(209)
            }
        }
    }

    /**
     * Shows the message in the invoice panel until the user toggles the switch, opens the list, or
     * the invoice state clears it.
     */
    fun setValidationMessage(message: String?) {
        validationMessage.value = message
    }
}
