/*
 * Shows a bottom-sheet style page where each passenger can enter a redeem code and password, or
 * see the coupon that a code resolved to. The stateful `Redeem` collects `redeemState` from
 * `CouponViewModel`, shows its one-off messages as toasts, and hosts the autofill dialog. It then
 * hands plain state and view-model callbacks to the stateless `Redeem`. From there the data flows
 * down through `RedeemList`, then `PassengerRedeemItem` per passenger, then `RedeemTextField`.
 * Typed text flows back up as (passengerKey, code, password) triples, so the view model always
 * receives both fields together.
 */
package com.melrefen.airlines.ui.coupon

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melrefen.airlines.R
import com.melrefen.airlines.api.model.coupon.CouponInfo
import com.melrefen.airlines.ui.autofill.AutofillDialog
import com.melrefen.airlines.ui.autofill.AutofillViewModel
import com.melrefen.airlines.ui.compose.HNATextFieldWithValue
import com.melrefen.airlines.ui.compose.Loading
import com.melrefen.airlines.ui.compose.rememberStateWithLifecycle
import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.melrefen.airlines.ui.compose.theme.HNATheme
import com.zalnolia.hnairlib.utils.Utils

// 兑换码页面
@Composable
fun Redeem(
    couponViewModel: CouponViewModel,
    autofillViewModel: AutofillViewModel,
    onClose: () -> Unit = { },
) {
    // The state is collected through `rememberStateWithLifecycle`, and every read below recomposes
    // when the view model publishes a new `RedeemState`.
    val redeemState by rememberStateWithLifecycle(couponViewModel.redeemState)
    // The effect is keyed on the message object, so a new message restarts it, while
    // recompositions with the same message do not show the toast again.
    redeemState.message?.let { message ->
        LaunchedEffect(message) {
            // The toast is shown before the message is cleared by id. Clearing it makes this block
            // leave composition and cancels the effect, so that call must stay last.
            Utils.showToast(message.message)
            couponViewModel.clearRedeemMessageMessage(message.id)
        }
    }
    // This holds the passenger key whose autofill dialog is open. A blank value means no dialog.
    // Setting a key opens the dialog, and both dialog callbacks reset it to blank, which closes
    // it.
    var autofillPassengerKey by remember { mutableStateOf("") }
    // 自动填充兑换码
    if (autofillPassengerKey.isNotBlank()) {
        // Only the selected result is handed to the view model, together with the key that opened
        // the dialog. Dismissing the dialog just clears the key and changes nothing in the view
        // model.
        AutofillDialog(
            viewModel = autofillViewModel,
            onSelectedResult = {
                couponViewModel.onCouponInputChange(autofillPassengerKey, it)
                autofillPassengerKey = ""
            },
            onDismissRequest = {
                autofillPassengerKey = ""
            }
        )
    }
    // Delegates to the stateless overload. Only the autofill callback is wrapped, because it must
    // update local dialog state rather than call the view model.
    Redeem(
        redeemState,
        onInputRedeemChange = couponViewModel::onRedeemCodeChange,
        onAutofill = { key ->
            autofillPassengerKey = key
            autofillPassengerKey
        },
        onRemoveRedeem = couponViewModel::resetRedeemItem,
        onConfirm = couponViewModel::onRedeemConfirm,
        onClose = onClose
    )
}

/**
 * Lays out the page without holding any state of its own, so it can be previewed or reused with
 * any `RedeemState`. Every user action leaves through the callbacks. The confirm button passes no
 * data, so whatever gets confirmed must come from the caller's own state.
 */
@Composable
fun Redeem(
    state: RedeemState,
    onInputRedeemChange: ((String, String, String) -> Unit), // 输入兑换码
    onAutofill: ((String) -> Unit) = { },
    onRemoveRedeem: ((String) -> Unit) = { },
    onConfirm: () -> Unit = { },
    onClose: () -> Unit = { }
) {
    HNATheme {
        Column {
            // The top band takes 20% of the incoming max height and is filled with the overlay
            // colour. The Scaffold below then fills the remaining height.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.2f)
                    .background(HNAColors.overlay)
                    .clickable(enabled = false) { }
            )
            // The Box lets the loading indicator be stacked on top of the whole Scaffold,
            // including its top and bottom bars.
            Box {
                Scaffold(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    topBar = {
                        IconButton(onClick = onClose) {
                            Icon(
                                imageVector = Icons.Default.Close,
                                contentDescription = null
                            )
                        }
                    },
                    bottomBar = {
                        Button(
                            modifier = Modifier.fillMaxWidth(),
                            onClick = onConfirm
                        ) {
                            Text(text = stringResource(id = R.string.confirm))
                        }
                    },
                    content = {
                        RedeemList(
                            state.items,
                            onAutofill = onAutofill,
                            onRemoveRedeem = onRemoveRedeem,
                            onInputRedeemChange = onInputRedeemChange,
                            paddingValues = it
                        )
                    }
                )
                // `matchParentSize` sizes the indicator to the Box after the Scaffold has been
                // measured. It covers the list and both buttons while `isLoading` is true, without
                // changing the layout.
                if (state.isLoading) {
                    Loading(
                        modifier = Modifier.matchParentSize()
                    )
                }
            }
        }
    }
}

/**
 * Renders a fixed notice followed by one entry per `RedeemItemState`, in list order. It turns each
 * entry's single-field edits into full (passengerKey, code, password) calls. An empty list shows
 * only the notice.
 */
@Composable
internal fun RedeemList(
    items: List<RedeemItemState>,
    onInputRedeemChange: ((String, String, String) -> Unit), // 输入兑换码
    onAutofill: ((String) -> Unit),
    onRemoveRedeem: ((String) -> Unit),
    paddingValues: PaddingValues
) {
    val listSpace = 10.dp
    val scrollState = rememberScrollState()
    // The padding is applied after `verticalScroll`, so it sits inside the scrolling content and
    // scrolls with it. Scaffold insets are added to 20.dp at the sides and to `listSpace` on top,
    // so a 56.dp top inset, for example, gives 66.dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
            .padding(
                PaddingValues(
                    start = 20.dp + paddingValues.calculateStartPadding(LocalLayoutDirection.current),
                    top = paddingValues.calculateTopPadding() + listSpace,
                    end = 20.dp + paddingValues.calculateEndPadding(LocalLayoutDirection.current),
                    bottom = paddingValues.calculateBottomPadding()
                )
            ),
        verticalArrangement = Arrangement.spacedBy(listSpace)
    ) {
        // This fixed notice is hard-coded as an escaped literal rather than loaded from string
        // resources, and it always appears first, above all passenger entries.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = HNAColors.translucentNavy)
                .padding(9.dp),
            text = "\u5151\u6362\u7801\u4e0d\u53ef\u4e0e\u8d26\u6237\u91cc\u7684\u4f18\u60e0\u5238\u540c\u65f6\u4f7f\u7528",
            color = HNAColors.ink,
            fontSize = 12.sp,
        )
        // The focus manager is read once and shared by every item, so pressing Next in any field
        // moves focus down through the whole list.
        val focusManager = LocalFocusManager.current
        // Each field change sends the other field's current value from state. Editing the code to
        // "X" with password "P" calls `onInputRedeemChange(key, "X", "P")`.
        items.forEach { item ->
            PassengerRedeemItem(
                state = item,
                onCodeTextChange = { code ->
                    onInputRedeemChange(item.passengerKey, code, item.redeemPassword)
                },
                onPasswordTextChange = { password ->
                    onInputRedeemChange(item.passengerKey, item.redeemCode, password)
                },
                onImeAction = {
                    focusManager.moveFocus(FocusDirection.Down)
                },
                onAutofill = onAutofill, // 自动填充兑换码
                onRemoveRedeem = onRemoveRedeem // 删除兑换码
            )
        }
    }
}

/**
 * Draws one passenger card: a header with the name and one action, a body, and an optional error
 * row. `state.coupon` drives both animated switches. Non-null shows the remove action and the
 * coupon, and null shows the autofill action and the input fields, so the action and the body
 * always change together.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun PassengerRedeemItem(
    state: RedeemItemState,
    onCodeTextChange: (String) -> Unit,
    onPasswordTextChange: (String) -> Unit,
    onImeAction: () -> Unit,
    onAutofill: ((String) -> Unit),
    onRemoveRedeem: ((String) -> Unit),
) {
    Column(
        modifier = Modifier
            .background(
                color = Color.White
            )
            .fillMaxWidth()
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Text(
                modifier = Modifier.align(Alignment.CenterStart),
                text = state.passengerName,
                fontSize = 14.sp,
                color = HNAColors.tealBlue,
                fontWeight = FontWeight.Bold
            )
            // 移除兑换码 or 自动填充兑换码
            AnimatedContent(
                modifier = Modifier
                    .align(Alignment.CenterEnd),
                targetState = state.coupon
            ) { coupon ->
                if (coupon != null) {
                    // With a coupon present, the action removes the redeem for this passenger key.
                    // The text colour set on the inner Text takes the place of the button's
                    // content colour.
                    TextButton(
                        modifier = Modifier
                            .align(Alignment.CenterEnd),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = HNAColors.lightSilver
                        ),
                        onClick = { onRemoveRedeem(state.passengerKey) }
                    ) {
                        Text(
                            text = stringResource(id = R.string.redeem_remove),
                            fontSize = 12.sp,
                            color = HNAColors.tealBlue,
                            fontWeight = FontWeight.W500
                        )
                    }
                } else {
                    // Without a coupon, the action asks the caller to start autofill for this
                    // passenger key. In the stateful `Redeem` this opens the dialog.
                    TextButton(
                        modifier = Modifier
                            .align(Alignment.CenterEnd),
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = HNAColors.lightSilver
                        ),
                        onClick = { onAutofill(state.passengerKey) }
                    ) {
                        Text(
                            text = stringResource(id = R.string.autofill_redeem),
                            fontSize = 12.sp,
                            color = HNAColors.tealBlue,
                            fontWeight = FontWeight.W500
                        )
                    }
                }
            }
        }
        // 优惠券信息 or 填写兑换码
        AnimatedContent(
            targetState = state.coupon
        ) { coupon ->
            if (coupon != null) {
                // Once a code has resolved to a coupon, the coupon replaces the input fields, so
                // the code and password can no longer be edited here.
                CouponItem(info = coupon)
            } else {
                // The fields receive the whole item state, which they need to stay in sync with
                // the stored code and password and to show their error flags.
                RedeemTextField(
                    state = state,
                    onCodeTextChange = onCodeTextChange,
                    onPasswordTextChange = onPasswordTextChange,
                    onImeAction = onImeAction
                )
            }
        }
        // The error row is shown only when `errorTip` has visible characters, so an empty or
        // whitespace-only tip hides it.
        AnimatedVisibility(
            modifier = Modifier
                .align(Alignment.End),
            visible = state.errorTip.isNotBlank()
        ) {
            Row(
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .align(Alignment.End)
            ) {
                Image(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(end = 4.dp),
                    painter = painterResource(id = wendu.dsbridge.R.drawable.ic_alert),
                    contentDescription = null
                )
                Text(
                    text = state.errorTip,
                    fontSize = 14.sp,
                    color = HNAColors.lightSilver,
                    fontWeight = FontWeight.Bold
                )
            }
            // This spacer lives inside `AnimatedVisibility`, so the extra 8.dp of space appears
            // only together with the error row.
            Spacer(
                modifier = Modifier
                    .height(8.dp)
            )
        }
        // This spacer is always present and gives every card 12.dp of bottom space, whether or not
        // an error is shown.
        Spacer(
            modifier = Modifier
                .height(12.dp)
        )
    }
}

/**
 * Shows the code field and the password field for one passenger. Each field keeps a local
 * `TextFieldValue`, so the cursor and selection survive recompositions, while `state` stays the
 * source of the text.
 */
@Composable
fun RedeemTextField(
    state: RedeemItemState,
    onCodeTextChange: (String) -> Unit,
    onPasswordTextChange: (String) -> Unit,
    onImeAction: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        val codeText = state.redeemCode
        // The local value keeps the user's cursor and selection. When the text from state differs
        // from the local text, the value is rebuilt with the cursor at the end. For example, "AB"
        // becomes TextRange(2).
        val codeState = remember {
            mutableStateOf(
                TextFieldValue(
                    text = codeText,
                    selection = TextRange(codeText.length)
                )
            )
        }
        if (codeState.value.text != codeText) {
            codeState.value = TextFieldValue(text = codeText, selection = TextRange(codeText.length))
        }
        // Local state and the view model stay in step through the check above. For example, typing
        // "C" after "AB" sends "ABC". If the next state still holds "AB", the check resets the
        // field to "AB" with the cursor at 2, so input the view model does not store is reverted.
        HNATextFieldWithValue(
            value = codeState.value,
            onValueChange = {
                if (it.text != codeText) {
                    // Only text changes are forwarded. Moving the cursor or selecting text updates
                    // the local value alone and does not call the view model.
                    onCodeTextChange(it.text)
                }
                codeState.value = it
            },
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 44.dp),
            textStyle = LocalTextStyle.current.copy(fontSize = 14.sp),
            keyboardOptions = KeyboardOptions.Default
                .copy(
                    imeAction = ImeAction.Next
                ),
            keyboardActions = KeyboardActions(
                onNext = {
                    onImeAction()
                }
            ),
            // hint
            placeholder = {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.redeem_code_hint),
                    color = HNAColors.stoneBlue
                )
            },
            isError = state.isRedeemCodeError,
            singleLine = true,
            shape = MaterialTheme.shapes.small,
            colors = TextFieldDefaults.textFieldColors(
                textColor = HNAColors.tealBlue,
                backgroundColor = Color.White,
                cursorColor = HNAColors.tealBlue,
                errorCursorColor = HNAColors.lightSilver,
                focusedIndicatorColor = HNAColors.tealBlue,
                errorIndicatorColor = HNAColors.lightSilver,
                placeholderColor = HNAColors.stoneBlue
            )
        )
        val passText = state.redeemPassword
        // This uses the same scheme as the code field: it is rebuilt when the password from state
        // differs, with the cursor placed at the end when rebuilt.
        val passState = remember {
            mutableStateOf(
                TextFieldValue(
                    text = passText,
                    selection = TextRange(passText.length)
                )
            )
        }
        if (passState.value.text != passText) {
            passState.value = TextFieldValue(text = passText, selection = TextRange(passText.length))
        }
        // The password field also uses Next, so pressing it moves focus on to the next passenger's
        // code field, if there is one.
        HNATextFieldWithValue(
            value = passState.value,
            onValueChange = {
                if (it.text != passText) {
                    // As with the code field, a change that keeps the same text is not forwarded,
                    // and text the view model does not store is replaced on the next
                    // recomposition.
                    onPasswordTextChange(it.text)
                }
                passState.value = it
            },
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 44.dp),
            textStyle = LocalTextStyle.current.copy(fontSize = 14.sp),
            keyboardOptions = KeyboardOptions.Default
                .copy(
                    imeAction = ImeAction.Next
                ),
            keyboardActions = KeyboardActions(
                onNext = {
                    onImeAction()
                }
            ),
            // hint
            placeholder = {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.redeem_password_hint),
                    color = HNAColors.stoneBlue
                )
            },
            isError = state.isRedeemPasswordError,
            singleLine = true,
            shape = MaterialTheme.shapes.small,
            colors = TextFieldDefaults.textFieldColors(
                textColor = HNAColors.tealBlue,
                backgroundColor = Color.White,
                cursorColor = HNAColors.tealBlue,
                errorCursorColor = HNAColors.lightSilver,
                focusedIndicatorColor = HNAColors.tealBlue,
                errorIndicatorColor = HNAColors.lightSilver,
                placeholderColor = HNAColors.stoneBlue
            )
        )
    }
}

/**
 * Shows the two card variants one above the other, with no-op callbacks, so neither card reacts to
 * input.
 */
@Preview(showBackground = true, name = "RedeemItem")
@Composable
fun PassengerCouponItemPreview() {
    Column {
        // This card has a coupon, so it shows the coupon body and the remove action.
        PassengerRedeemItem(
            RedeemItemState(
                passengerKey = "",
                passengerName = "张三",
                coupon = CouponInfo(
                    couponid = "137712937182379",
                    subtypeName = "优惠券名称",
                    startdate = "2022-09-18 20:20",
                    expirationdate = "2022-10-18 02:20",
                    coreParagraph = "立减",
                    denomination = "50"
                )
            ),
            onCodeTextChange = {},
            onPasswordTextChange = {},
            onImeAction = {},
            onAutofill = {},
            onRemoveRedeem = {}
        )
        // This card has a null coupon, so it shows the code and password fields and the autofill
        // action.
        PassengerRedeemItem(
            RedeemItemState(
                passengerKey = "",
                passengerName = "张三",
                coupon = null
            ),
            onCodeTextChange = {},
            onPasswordTextChange = {},
            onImeAction = {},
            onAutofill = {},
            onRemoveRedeem = {}
        )
    }
}
