/*
 * Lets the user paste a coupon notification SMS, sends the text to a view model for parsing, and
 * hands any parsed coupon back to the caller. AutofillDialog reads the view model's state, shows
 * each error as a toast and then clears it, passes a non-null smsCoupon to onSelectedResult and
 * then resets the view model, and hosts Autofill in a Dialog. Autofill keeps the typed text
 * itself, enables confirmation only for non-blank text, and covers the card with a loading view
 * while the state reports loading.
 */
package com.melrefen.airlines.ui.autofill

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.melrefen.airlines.api.model.coupon.SmsCoupon
import com.melrefen.airlines.ui.compose.Loading
import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.zalnolia.hnairlib.utils.Utils
import wendu.dsbridge.R

@Composable
internal fun Autofill(
    state: AutofillState,
    onCancel: () -> Unit = {},
    onConfirm: (smsResult: String) -> Unit = {},
) {
    // The text is held only in this composable; remember keeps it across recompositions, but it
    // starts empty again whenever Autofill re-enters composition.
    var sms by remember { mutableStateOf("") }
    val isLoading = state.isLoading
    Box(
        modifier = Modifier,
    ) {
        // The same shape is used for the card background and to clip the loading overlay, so the
        // overlay's corners match the card's.
        val shape = RoundedCornerShape(18.dp)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, shape = shape)
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = "智能填充",
                color = HNAColors.tealBlue,
                fontSize = 14.sp,
            )
            BasicTextField(
                value = sms,
                onValueChange = { sms = it },
                modifier = Modifier
                    .height(100.dp)
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .border(
                        width = 1.dp,
                        color = HNAColors.stoneBlue,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(10.dp),
                decorationBox = { innerTextField ->
                    if (sms.isBlank()) {
                        // The hint is shown while the text is blank, so whitespace-only input such
                        // as "  " still shows it under the cursor.
                        Text(
                            text = "试试粘贴优惠券通知短信内容，可快速查验优惠券信息，一次查验一张优惠券",
                            modifier = Modifier.fillMaxWidth(),
                            color = HNAColors.stoneBlue,
                            fontSize = 12.sp,
                        )
                    }
                    innerTextField()
                }
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Button(
                    modifier = Modifier.weight(1f),
                    onClick = onCancel,
                    shape = RoundedCornerShape(50, 2, 50, 2),
                    border = BorderStroke(1.dp, HNAColors.lightSilver),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = HNAColors.lightSilver),
                ) {
                    Text(
                        text = "取消",
                        fontSize = 16.sp,
                    )
                }
                // Because the button is disabled for blank text, onConfirm only ever receives text
                // with at least one non-whitespace character; disabledContentColor keeps the label
                // white while it is disabled.
                Button(
                    modifier = Modifier.weight(1f),
                    enabled = sms.isNotBlank(),
                    onClick = {
                        onConfirm(sms)
                    },
                    shape = RoundedCornerShape(50, 2, 50, 2),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = if (sms.isBlank()) HNAColors.stoneBlue else HNAColors.lightSilver,
                        contentColor = colorResource(R.color.white),
                        disabledContentColor = colorResource(R.color.white)
                    )
                ) {
                    Text(
                        text = "确认查验",
                        fontSize = 16.sp,
                    )
                }
            }
        }
        // The loading view comes after the Column, so it is drawn on top of it; matchParentSize
        // makes it cover exactly the area of the card.
        if (isLoading) {
            Loading(
                modifier = Modifier
                    .matchParentSize()
                    .clip(shape),
            )
        }
    }
}

@Composable
internal fun AutofillDialog(
    viewModel: AutofillViewModel,
    onSelectedResult: (SmsCoupon) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Reading state.value here makes the dialog recompose whenever the view model publishes a new
    // state.
    val state = viewModel.state.value
    // Keying the effect on the error means the toast is shown once for each new error value rather
    // than on every recomposition, and clearResult runs after it.
    state.error?.let { error ->
        LaunchedEffect(error) {
            Utils.showToast(error)
            viewModel.clearResult()
        }
    }
    // This runs directly during composition, not inside an effect, so the callback fires in the
    // composition that first sees a non-null coupon, and reset runs right after it.
    state.smsCoupon?.let {
        onSelectedResult(it)
        viewModel.reset()
    }
    // Tapping cancel and dismissing the dialog both go through onDismissRequest.
    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        // The parsed result does not come back through onConfirm; it returns later through the
        // view model's state.
        Autofill(
            state = state,
            onCancel = onDismissRequest,
            onConfirm = {
                viewModel.parseSms(it)
            }
        )
    }
}

@Preview
@Composable
fun AutofillParserPreview() {
    // Renders the dialog body in its loading state, so the overlay appears over an empty input.
    Autofill(
        state = AutofillState(isLoading = true),
    )
}
