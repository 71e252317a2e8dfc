/*
 * Builds the booking page's contact section in Compose, hosted in a ComposeView from the activity
 * layout. The BookContact class collects the delegate's UI state and its own validation flow. It
 * sends taps to an H5 contact editor or to an area-code picker, and forwards typed mobile and
 * email values to the delegate. validateContact stores one ContactValidation naming the module or
 * field at fault. The composables pick the matching validation to draw red dividers and messages,
 * and a contact change or any typing clears it again. The BookContact composable shows either a
 * name/mobile/email card, with email only for international contacts, or an add button, and
 * overlays a spinner while loading.
 */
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
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrefen.airlines.ui.compose.HNATextFieldWithString
import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.melrefen.airlines.ui.compose.theme.HNAShapes
import com.melrefen.airlines.ui.compose.theme.HNATheme
import unnamed.NotchedCard

/**
 * 联系人
 */
class BookContact(
    private val activity: AppCompatActivity,
    private val viewModelDelegate: BookFlightViewModelDelegate,
) {
    /**
     * Looked up once at construction, so the class must be created after the activity's layout
     * containing contactComposeView is set.
     */
    val composeView: ComposeView =
        activity.findViewById<ComposeView>(R.id.contactComposeView)

    // 是否需要校验
    private val needValidation: MutableStateFlow<ContactValidation?> =
        MutableStateFlow(null)

    /**
     * The composition is installed once per instance, and it reads both flows on every
     * recomposition.
     */
    init {
        composeView.setContent {
            // Supplies the ContactState that drives every composable below: contact, isLoading,
            // hasBeenEdited, isIntl and the tips and error texts.
            val state by rememberStateWithLifecycle(stateFlow = viewModelDelegate.mutableUiState)
            // Null means no error is shown, and a non-null value highlights exactly one target:
            // MODULE, MOBILE or EMAIL.
            val validation by rememberStateWithLifecycle(stateFlow = needValidation)
            // Records that the user tapped the contact entry while a load was running, so a
            // "saving" toast can follow once hasBeenEdited is true.
            var showToastOnLoading by remember {
                mutableStateOf(false)
            }
            // Keyed on the contact, so selecting or reloading a different contact wipes the
            // previous validation error; it also runs on first composition.
            LaunchedEffect(key1 = state.contact) {
                needValidation.value = null
            }
            // The flag stays set until hasBeenEdited turns true, so a tap during a load of an
            // unedited contact shows the toast later, not at tap time.
            if (state.hasBeenEdited && showToastOnLoading) {
                // Because this effect sits inside the if, it starts each time the condition
                // becomes true. Resetting the flag makes the condition false, which removes the
                // effect, so the next qualifying tap can run it again.
                LaunchedEffect(key1 = Unit) {
                    Utils.showToast(Utils.getString(R.string.contact_saving))
                    showToastOnLoading = false
                }
            }
            // Wraps the stateless BookContact composable, passing it the class's navigation
            // methods and delegate setters as callbacks.
            Column(modifier = Modifier.fillMaxWidth()) {
                BookContact(
                    modifier = Modifier.fillMaxWidth(),
                    state = state,
                    validation = validation,
                    onOpenContactList = { contact ->
                        if (state.isLoading) {
                            // A tap during loading does not navigate, so the editor never opens
                            // with a contact that is still being saved or fetched.
                            showToastOnLoading = true
                        } else {
                            // Opens the editor prefilled from the tapped contact, or blank when
                            // the add button passes null.
                            openNewContactPage(contact)
                        }
                    },
                    onClickAreaCode = ::openSelectAreaCode,
                    onMobileChange = {
                        needValidation.value = null
                        viewModelDelegate.setContactMobile(it)
                    },
                    onEmailChange = {
                        needValidation.value = null
                        viewModelDelegate.setContactEmail(it)
                    },
                )
            }
        }
    }

    /**
     * Passes the contact's id, name, mobile, area code and email to the H5 editor page. Each null
     * contact or null field becomes an empty string, so every key is always present.
     */
    private fun openNewContactPage(contact: Contact?) {
        val bundle = Bundle()
        bundle.putString("id", contact?.id?.toString() ?: "")
        bundle.putString("name", contact?.name ?: "")
        bundle.putString("mobile", contact?.mobile ?: "")
        bundle.putString("areacode", contact?.areaCode ?: "")
        bundle.putString("email", contact?.email ?: "")
        // The params are sent in JSON form and tagged with request code 204, so the edited contact
        // comes back to the host activity under that code.
        H5Router.createNav(activity, "/book/newcontactpeople")
            .setParams(bundle).setUrlParamsType("PARAM_JSON").setRequestCode(204)
    }

    /**
     * Opens the shared list picker in area-code search mode. The chosen code is delivered to the
     * activity's onActivityResult under request code 200, not to this class.
     */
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
        // startActivityForResult ties the result to the activity, so any handling of code 200 must
        // live there.
        activity.startActivityForResult(intent, 200)
    }

    /**
     * 联系人校验
     */
    fun validateContact(contactState: ContactState, errorMessage: String) {
        // Checks are ordered, and only the first failure is reported. Example: a contact with a
        // valid mobile but an invalid email whose emailError is blank yields target EMAIL with the
        // default email-required string.
        needValidation.value = when {
            // With no contact at all, the caller's errorMessage is shown under the add button.
            contactState.contact == null -> {
                ContactValidation(target = ContactValidationTarget.MODULE, message = errorMessage)
            }
            // A blank or null mobileError falls back to the generic mobile-required string, so the
            // message is never empty.
            !contactState.isMobileValid() -> {
                ContactValidation(
                    target = ContactValidationTarget.MOBILE,
                    message = contactState.mobileError?.takeIf { it.isNotBlank() }
                        ?: activity.getString(R.string.contact_mobile_required_error)
                )
            }
            // Reached only when the mobile passes; it uses the same blank-to-default fallback as
            // the mobile case.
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

/**
 * Stateless view of the contact section; every change goes out through the four callbacks. It
 * shows a card when a contact exists and an add button otherwise, with a centred spinner drawn
 * over both while loading.
 */
@Composable
fun BookContact(
    modifier: Modifier = Modifier,
    state: ContactState = ContactState.empty,
    validation: ContactValidation? = null,
    onOpenContactList: (Contact?) -> Unit,
    onClickAreaCode: () -> Unit,
    onMobileChange: (String) -> Unit,
    onEmailChange: (String) -> Unit
    ) {
    Box(
        modifier = modifier
    ) {
        // The card has two halves: a name row with rounded top corners and a field block with
        // rounded bottom corners, so together they form one rounded card.
        if (state.contact != null) {
            NotchedCard(
                modifier = Modifier
                    .fillMaxWidth(),
                background = MaterialTheme.colors.background,
                cornerRadius = 12.dp,
                topContent = {
                    BookContactName(
                        state = state,
                        onOpenContactList = onOpenContactList
                    )
                },
                topPaddingValues = PaddingValues(0.dp),
                bottomContent = {
                    Column(
                        verticalArrangement = Arrangement.Top
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    HNAColors.lightSilver,
                                    RoundedCornerShape(
                                        topStart = 0.dp,
                                        topEnd = 0.dp,
                                        bottomStart = 12.dp,
                                        bottomEnd = 12.dp
                                    )
                                ),
                            verticalArrangement = Arrangement.Top
                        ) {
                            Spacer(modifier = Modifier.height(8.dp))
                            // Filtering by target means the mobile row shows a message only for a
                            // MOBILE error and ignores errors meant for the email field or the
                            // module.
                            val mobileValidation =
                                validation?.takeIf { it.target == ContactValidationTarget.MOBILE }
                            BookContactMobile(
                                state = state,
                                validation = mobileValidation,
                                onClickAreaCode = onClickAreaCode,
                                onMobileChange = onMobileChange
                            )
                            // True only for a mobile error, which turns the divider under the
                            // mobile row red (cameo) instead of the normal lemon colour.
                            val dividerState = validation?.target == ContactValidationTarget.MOBILE
                            val dividerColor = if (dividerState) HNAColors.cameo else HNAColors.lemon
                            // For a domestic contact with no error, no divider is drawn because no
                            // email row follows. A mobile error always adds the red divider,
                            // whether or not the contact is international.
                            if (state.isIntl || dividerState) {
                                Spacer(modifier = Modifier.height(8.dp))
                                Divider(
                                    modifier = Modifier.padding(horizontal = 12.dp),
                                    color = dividerColor
                                )
                            }
                            // The email row exists only for international contacts, so EMAIL
                            // errors can appear only when isIntl is true.
                            if (state.isIntl) {
                                Spacer(modifier = Modifier.height(8.dp))
                                val emailValidation =
                                    validation?.takeIf { it.target == ContactValidationTarget.EMAIL }
                                BookContactEmail(
                                    state = state,
                                    validation = emailValidation,
                                    onEmailChange = onEmailChange
                                )
                                Spacer(modifier = Modifier.height(8.dp))
                                // The red underline under the email row appears only for an EMAIL
                                // error; otherwise the row ends with spacing alone.
                                if (validation?.target == ContactValidationTarget.EMAIL) {
                                    Divider(
                                        modifier = Modifier.padding(horizontal = 12.dp),
                                        color = HNAColors.cameo
                                    )
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                },
                bottomPaddingValues = PaddingValues(0.dp)
            )
        } else {
            // Empty contact state
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 18.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Passing null tells the host to open the editor empty, to create a new
                    // contact.
                    EmptyAddButton(
                        iconId = R.drawable.ic_contacts,
                        textId = R.string.contact_add,
                        onAddClick = {
                            onOpenContactList.invoke(null)
                        }
                    )
                }
                // A MODULE error is drawn only here, in the no-contact branch. The card branch
                // reacts only to MOBILE and EMAIL targets.
                if (validation?.target == ContactValidationTarget.MODULE) {
                    ValidationMessage(validation.message)
                }
            }
        }
        // Placed last in the Box, so the spinner draws centred over whichever branch is shown.
        AnimatedVisibility(
            modifier = Modifier.align(Alignment.Center),
            visible = state.isLoading
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .size(22.dp)
                    .align(Alignment.Center),
                color = Color(0xFF29776C),
                strokeWidth = 2.dp,
                strokeCap = StrokeCap.Round
            )
        }
    }
}


/**
 * Email row: a fixed 70dp label followed by a single-line field. Any error text is overlaid at the
 * bottom of the same Box.
 */
@Composable
fun BookContactEmail(
    state: ContactState,
    validation: ContactValidation? = null,
    onEmailChange: (String) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // Title form
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .width(70.dp),
                text = stringResource(R.string.contact_mail2),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                color = HNAColors.halo,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Value form
            Row(
                modifier = Modifier
                    .padding(start = 15.dp, end = 15.dp)
                    .height(33.5.dp)
            ) {
                val focusRequester = remember { FocusRequester() }
                val focusManager = LocalFocusManager.current
                // A null contact or null email is shown as an empty field, so the placeholder
                // appears.
                val email = state.contact?.email.orEmpty()
                HNATextFieldWithString(
                    value = email,
                    onValueChange = onEmailChange,
                    modifier = Modifier
                        .padding(end = 40.dp)
                        .focusRequester(focusRequester)
                        .onFocusChanged { },
                    placeholder = {
                        Text(text = stringResource(R.string.contact_mail2))
                    },
                    keyboardActions = KeyboardActions(onDone = {
                        focusManager.clearFocus()
                    }),
                    singleLine = true,
                    maxLines = 1,
                    shape = HNAShapes.cardShape,
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = HNAColors.halo,
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        placeholderColor = HNAColors.placeholder
                    ),
                    contentPadding = PaddingValues(0.dp)
                )
            }
        }
        // The 35dp top padding places the message below the 33.5dp field row. The 100dp start
        // inset keeps it clear of the 12dp + 70dp label column, and it is right-aligned.
        if (validation?.message != null) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 35.dp,
                        end = 12.dp,
                        start = 100.dp
                    )
                    .align(Alignment.BottomStart),
                text = validation.message,
                fontSize = 9.sp,
                fontWeight = FontWeight.Normal,
                color = HNAColors.cameo,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Section title bar: a 3x14dp cameo accent, the header text, and a spinner on the right while the
 * state is loading.
 */
@Composable
fun BookContactHeader(state: ContactState) {
    // SpaceBetween pushes the spinner group to the far edge, away from the title group.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .background(HNAColors.silverMist),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.wrapContentWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(
                modifier = Modifier
                    .width(3.dp)
                    .height(14.dp)
                    .background(HNAColors.cameo)
            )
            Spacer(modifier = Modifier.width(17.dp))
            Text(
                text = stringResource(id = R.string.contact_header),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                color = HNAColors.halo,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        AnimatedVisibility(
            visible = state.isLoading
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .size(22.dp)
                    .align(Alignment.CenterVertically),
                color = Color(0xFF29776C),
                strokeWidth = 2.dp,
                strokeCap = StrokeCap.Round
            )
        }
    }
}

/**
 * Shows a help popup with the given text, anchored through the root view, and keeps at most one
 * popup open for this icon.
 */
@Composable
private fun BookContactHelpIcon(helpText: String) {
    val context = LocalContext.current
    val view = LocalView.current
    // Kept in remembered state so that both the click handler and the dispose block can reach the
    // popup currently showing.
    var helpPopup by remember { mutableStateOf<PreBookReceiptHelpPopup?>(null) }
    // When the icon leaves composition, any open popup is dismissed so the window does not stay on
    // screen without its owner.
    DisposableEffect(Unit) {
        onDispose {
            helpPopup?.dismiss()
            helpPopup = null
        }
    }
    // An earlier popup is dismissed before a new one is built, so repeated taps replace the popup
    // instead of stacking windows.
    IconButton(
        onClick = {
            helpPopup?.dismiss()
            val popup = PreBookReceiptHelpPopup(context, helpText, true).apply {
                showAtBottom(view.rootView)
            }
            helpPopup = popup
        },
        modifier = Modifier
            .padding(start = 4.dp)
            .size(32.dp)
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_receipt_help_i),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Mobile row: the label, an optional help icon, an area-code button, and the number field, with
 * error text overlaid below like the email row.
 */
@Composable
fun BookContactMobile(
    state: ContactState,
    validation: ContactValidation? = null,
    onClickAreaCode: () -> Unit,
    onMobileChange: (String) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // Title form
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .width(70.dp),
                text = stringResource(R.string.contact_mobile),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                color = HNAColors.halo,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Surrounding whitespace is trimmed, and a blank result becomes null, so
            // whitespace-only tips never show a help icon.
            val mobileTipsText = state.contactTips?.trim()?.takeUnless { it.isBlank() }
            // Animates the help icon in when tips text appears and out when it goes away.
            AnimatedVisibility(
                visible = mobileTipsText != null
            ) {
                // The content lambda still runs during the exit animation when the text is null,
                // so this check skips drawing the icon then.
                if (mobileTipsText != null) {
                    BookContactHelpIcon(
                        helpText = mobileTipsText
                    )
                }
            }

            Row(
                modifier = Modifier
                    .padding(start = 15.dp, end = 15.dp)
                    .height(33.5.dp)
            ) {
                // Select AreaCode
                IconButton(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(end = 14.5.dp),
                    onClick = onClickAreaCode
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Example: an area code of "86" is shown as "+86". A null contact or null
                        // code shows nothing, leaving only the arrow.
                        val areaCode = state.contact?.areaCode?.let { "+$it" } ?: ""
                        Text(
                            text = areaCode,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            color = HNAColors.halo,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        Spacer(Modifier.width(4.dp))
                        Image(
                            painter = painterResource(id = R.drawable.ic_arrow_right_grey),
                            contentDescription = null
                        )
                    }
                }
                // Value form
                val focusRequester = remember { FocusRequester() }
                val focusManager = LocalFocusManager.current
                // A null contact or null mobile is shown as an empty field, so the placeholder
                // appears.
                val mobile = state.contact?.mobile.orEmpty()
                HNATextFieldWithString(
                    value = mobile,
                    onValueChange = onMobileChange,
                    modifier = Modifier
                        .padding(end = 0.dp)
                        .focusRequester(focusRequester)
                        .onFocusChanged { },
                    placeholder = {
                        Text(text = stringResource(R.string.contact_mobile))
                    },
                    keyboardActions = KeyboardActions(onDone = {
                        focusManager.clearFocus()
                    }),
                    singleLine = true,
                    maxLines = 1,
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = HNAColors.halo,
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        placeholderColor = HNAColors.placeholder
                    ),
                    contentPadding = PaddingValues(0.dp)
                )
            }
        }
        // Same placement as the email error: 35dp down, starting past the 100dp inset,
        // right-aligned in the cameo colour.
        if (validation?.message != null) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 35.dp,
                        end = 12.dp,
                        start = 100.dp
                    )
                    .align(Alignment.BottomStart),
                text = validation.message,
                fontSize = 9.sp,
                fontWeight = FontWeight.Normal,
                color = HNAColors.cameo,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Top half of the contact card. Only the top corners are rounded, to join the bottom block drawn
 * by BookContact.
 */
@Composable
fun BookContactName(
    state: ContactState,
    modifier: Modifier = Modifier,
    onOpenContactList: (Contact?) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = HNAColors.lightSilver,
                shape = RoundedCornerShape(
                    topStart = 12.dp,
                    topEnd = 12.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp
                )
            )
            .wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.padding(start = 12.dp),
            text = stringResource(R.string.contact_name),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            color = HNAColors.halo,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Weight 1 makes the name fill the spare width, pushing the arrow button to the end. Long
        // names are cut with an ellipsis on one line.
        Text(
            modifier = Modifier.weight(1f),
            text = state.contact?.name.orEmpty(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            color = HNAColors.halo,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Passes the current contact back, which may be null, so the host can open the editor
        // prefilled with it.
        IconButton(
            modifier = Modifier,
            onClick = {
                onOpenContactList.invoke(state.contact)
            }
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_right_grey),
                contentDescription = null,
                modifier = Modifier
            )
        }
    }
}

@Preview
@Composable
fun PreBookContact() {
    HNATheme {
    }
}

@Preview
@Composable
fun PreBookContactEmpty() {
    HNATheme {
    }
}

@Preview
@Composable
fun PreBookContactIntl() {
    HNATheme {
    }
}

/**
 * Used under the add button: a red divider followed by the message, right-aligned in the cameo
 * colour.
 */
@Composable
private fun ValidationMessage(message: String) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        Divider(
            modifier = Modifier.padding(horizontal = 12.dp),
            color = HNAColors.cameo
        )
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 6.dp),
            text = message,
            fontSize = 10.sp,
            color = HNAColors.cameo,
            textAlign = TextAlign.End
        )
    }
}

/**
 * A 15.5dp rounded shape; the email field here is given HNAShapes.cardShape explicitly, not this
 * top-level value.
 */
val cardShape = RoundedCornerShape(15.5.dp)
