package com.melrefen.airlines.ui.flight.book

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.melrefen.airlines.data.model.contact.Contact
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.ui.airport.SelectListActivity
import com.melrefen.airlines.ui.compose.rememberStateWithLifecycle
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 联系人
 */
class BookContact(
    private val activity: AppCompatActivity,
    private val viewModelDelegate: BookFlightViewModelDelegate,
) {
    val composeView: ComposeView =
        activity.findViewById<ComposeView>(R.id.contactComposeView)

    // 是否需要校验
    private val needValidation: MutableStateFlow<ContactValidation?> =
        MutableStateFlow(null)

    init {
        composeView.setContent {
            val state by rememberStateWithLifecycle(stateFlow = viewModelDelegate.mutableUiState)
            val validation by rememberStateWithLifecycle(stateFlow = needValidation)
            var showToastOnLoading by remember {
                mutableStateOf(false)
            }
            // Keyed on the contact, so choosing or saving another contact clears any validation
            // error still on screen.
            LaunchedEffect(key1 = state.contact) {
                needValidation.value = null
            }
            // The toast fires only after a modify click during loading and once edits exist.
            // Resetting the flag limits it to one toast per click.
            if (state.hasBeenEdited && showToastOnLoading) {
                LaunchedEffect(key1 = Unit) {
                    Utils.showToast(Utils.getString(R.string.contact_saving))
                    showToastOnLoading = false
                }
            }
            Column(modifier = Modifier.fillMaxWidth()) {
                BookContact(
                    modifier = Modifier.fillMaxWidth(),
                    state = state,
                    validation = validation,
                    onModifyClicked = { contact ->
                        if (state.isLoading) {
                            // While loading, the contact page is not opened; the click only arms
                            // the saving toast.
                            showToastOnLoading = true
                        } else {
                            openNewContactPage(contact)
                        }
                    },
                    onAreaCodeClicked = ::openSelectAreaCode,
                    onNameChanged = {
                        needValidation.value = null
                        viewModelDelegate.setContactName(it)
                    },
                    onEmailChanged = {
                        needValidation.value = null
                        viewModelDelegate.setContactEmail(it)
                    },
                )
            }
        }
    }

    private fun openNewContactPage(contact: Contact?) {
        val bundle = Bundle()
        // A null contact sends empty strings for every field, so the page opens with no values
        // filled in.
        bundle.putString("id", contact?.id?.toString() ?: "")
        bundle.putString("name", contact?.name ?: "")
        bundle.putString("mobile", contact?.mobile ?: "")
        bundle.putString("areacode", contact?.areaCode ?: "")
        bundle.putString("email", contact?.email ?: "")
        // The result returns to the activity under request code 204, which its result handling
        // must match.
        H5Router.createNav(activity, "/book/newcontactpeople")
            .withBundle(bundle).withBundleKey("PARAM_JSON").startForResult(204)
    }

    private fun openSelectAreaCode() {
        val intent = Intent(activity, SelectListActivity::class.java)
        intent.putExtra(SelectListActivity.SEARCH_FOR_KEY, SelectListActivity.SEARCH_FOR_AREACODE_KEY)
        intent.putExtra(
            SelectListActivity.PAGE_TITLE_KEY,
            activity.getString(R.string.ticket_book__passenger_info__tv_areacode_page_title)
        )
        intent.putExtra(
            SelectListActivity.EDIT_TEXT_KEY,
            activity.getString(R.string.ticket_book__passenger_info__tv_areacode_page_edit)
        )
        // The selected area code returns under request code 200, which must stay distinct from
        // 204.
        activity.startActivityForResult(intent, 200)
    }

    /**
     * 联系人校验
     */
    fun validateContact(contactState: ContactState, errorMessage: String) {
        // Checks run in order: missing contact, then mobile, then email. Only the first failure is
        // shown. If all pass, a module-level error is still set with errorMessage.
        needValidation.value = when {
            contactState.contact == null -> {
                ContactValidation(target = ContactValidationTarget.MODULE, message = errorMessage)
            }
            !contactState.isMobileValid() -> {
                ContactValidation(
                    target = ContactValidationTarget.MOBILE,
                    message = contactState.mobileError?.takeIf { it.isNotBlank() }
                        ?: activity.getString(R.string.contact_mobile_required_error)
                )
            }
            !contactState.isEmailValid() -> {
                ContactValidation(
                    target = ContactValidationTarget.EMAIL,
                    message = contactState.emailError?.takeIf { it.isNotBlank() }
                        ?: activity.getString(R.string.contact_email_required_error)
                )
            }
            else -> ContactValidation(target = ContactValidationTarget.MODULE, message = errorMessage)
        }
    }

    companion object
}
