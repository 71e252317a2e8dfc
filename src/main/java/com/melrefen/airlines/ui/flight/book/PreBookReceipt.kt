/*
 * Renders the invoice section of a booking page in Compose: a white rounded card with a title, an
 * optional help icon and an on/off switch, plus a panel that expands while the switch is on. Data
 * comes in through PreBookReceiptState and an optional validation message, and every user action
 * goes back out through callbacks, so the caller owns all state. The public entry,
 * preBookReceiptWithHelp, wraps preBookReceipt and keeps a remembered reference to the open help
 * popup so that one is dismissed before the next is shown. The switch is a platform Switch hosted
 * through AndroidView and re-synced with state.isSwitchOn on each recomposition.
 */
package com.melrefen.airlines.ui.flight.book

import android.view.ContextThemeWrapper
import android.widget.Switch
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.zalnolia.melrefen.R

/**
 * Accent red is used for the open-invoice button outline and text and for the validation divider
 * and message; the secondary color tints the add-invoice label, and the card background fills the
 * loading box and both invoice cards.
 */
private val accentColor = Color(0xFFE0514C)
private val secondaryColor = Color(0xFFA8742A)
private val cardBackgroundColor = Color(0xFFF4F5F7)

/**
 * The factory block builds the view once, and the update block runs on recomposition to push the
 * external isChecked value into that existing view.
 */
@Composable
private fun bookReceiptSwitch(
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    val context = LocalContext.current
    AndroidView(
        factory = { ctx ->
            val wrapper = ContextThemeWrapper(ctx, R.style.common_switch)
            Switch(wrapper).apply {
                // The drawable is loaded through the themed wrapper, so the selector resolves
                // against the common_switch theme rather than the bare composition context.
                trackDrawable = AppCompatResources.getDrawable(
                    wrapper,
                    R.drawable.book_switch_selector
                )
                // The initial checked value is set before the listener is attached, so creating
                // the view does not report a change to the caller.
                this.isChecked = isChecked
                // Each user toggle reports the new checked value; the view flips at once, whatever
                // the caller later does with the value.
                setOnCheckedChangeListener { _, checked ->
                    onCheckedChange(checked)
                }
            }
        },
        update = { switchView ->
            // 外部状态变化时同步开关，同步期间摘掉监听避免回调
            if (switchView.isChecked != isChecked) {
                switchView.setOnCheckedChangeListener(null)
                switchView.isChecked = isChecked
                // The reattached listener is built from the onCheckedChange of the current
                // composition.
                switchView.setOnCheckedChangeListener { _, checked ->
                    onCheckedChange(checked)
                }
            }
        }
    )
}

/**
 * 开发票页面点击前回显态：标题行 + 开关 + 手风琴卡片
 */
@Composable
private fun preBookReceipt(
    state: PreBookReceiptState,
    validationMessage: String?,
    onSwitchChange: (Boolean) -> Unit,
    onOpenReceiptList: () -> Unit,
    onOpenHelp: () -> Unit
) {
    // Clip comes before background so the white fill follows the 12.dp rounded corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 标题行
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 12.dp, top = 8.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Title and help icon share an inner row, so SpaceBetween pushes only the switch to
            // the far end.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.ticket_book__prebook_receipt__title),
                    color = HNAColors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                // The icon appears only for a non-null, non-blank helpUrl, which is the same
                // condition preBookReceiptWithHelp checks before opening the popup.
                if (!state.helpUrl.isNullOrBlank()) {
                    IconButton(
                        onClick = onOpenHelp,
                        modifier = Modifier.size(30.dp)
                    ) {
                        // An Unspecified tint keeps the drawable's own colors instead of applying
                        // the content color.
                        Icon(
                            painter = painterResource(R.drawable.ic_help_gray),
                            contentDescription = "帮助",
                            tint = androidx.compose.ui.graphics.Color.Unspecified,
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }
            }
            // Toggling calls onSwitchChange only, so the panel below expands only once the caller
            // sets state.isSwitchOn to true.
            bookReceiptSwitch(isChecked = state.isSwitchOn, onCheckedChange = onSwitchChange)
        }
        // 开关打开时展开发票卡片
        AnimatedVisibility(visible = state.isSwitchOn) {
            Column(modifier = Modifier.fillMaxWidth()) {
            // The divider image is stretched to the card width with FillWidth scaling.
            Image(
                painter = painterResource(R.drawable.ic_card_divider),
                contentDescription = "分割线",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 开发票按钮
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp)
                        .border(1.dp, accentColor, RoundedCornerShape(6.dp))
                        .padding(vertical = 8.dp),
                    contentAlignment = androidx.compose.ui.Alignment.Center
                ) {
                    // In the surrounding box, the bottom padding comes before the border so the
                    // 10.dp gap lies outside the outline, while the later vertical padding sits
                    // inside it.
                    Text(
                        text = stringResource(R.string.ticket_book__prebook_receipt__button),
                        color = accentColor,
                        fontSize = 14.sp
                    )
                }
                // Loading takes priority: with isLoading true and an invoice already set, only the
                // spinner shows; otherwise a non-null invoice gives the data card and null gives
                // the empty card.
                if (state.isLoading) {
                    // A fixed 110.dp height keeps the placeholder roughly the size of a card while
                    // loading.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(110.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(cardBackgroundColor),
                        contentAlignment = androidx.compose.ui.Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            strokeWidth = 2.dp
                        )
                    }
                } else if (state.invoice != null) {
                    preBookReceiptDataCard(
                        display = state.invoice,
                        onOpenReceiptList = onOpenReceiptList
                    )
                } else {
                    preBookReceiptEmptyCard(onOpenReceiptList = onOpenReceiptList)
                }
                // The tip is shown under whichever card is chosen, for as long as the panel is
                // expanded.
                Text(
                    text = stringResource(R.string.ticket_book__prebook_receipt__tip),
                    modifier = Modifier.padding(start = 6.dp, top = 8.dp),
                    color = HNAColors.textSecondary,
                    fontSize = 11.sp
                )
            }
            }
        }
        // 校验信息非空时显示分割线与提示文字
        AnimatedVisibility(visible = !validationMessage.isNullOrBlank()) {
            // This block sits outside the switch panel, so a non-blank message is shown even while
            // the switch is off.
            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(start = 12.dp, end = 12.dp, bottom = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Divider(color = accentColor)
                // The fallback is needed because validationMessage is nullable, and during the
                // exit animation the content can still compose after the message has become null.
                Text(
                    text = validationMessage ?: "",
                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                    color = accentColor,
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Shows the buyer name on one ellipsized line, a tappable email row that opens the receipt list,
 * and the phone number only when one is present.
 */
@Composable
private fun preBookReceiptDataCard(
    display: PreBookReceiptInvoiceDisplay,
    onOpenReceiptList: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(cardBackgroundColor)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The buyer name is formatted into the title resource, and maxLines with Ellipsis
        // truncates long names instead of wrapping.
        Text(
            text = stringResource(R.string.ticket_book__prebook_receipt__invoice_title, display.buyerName),
            modifier = Modifier.fillMaxWidth(),
            color = HNAColors.textPrimary,
            fontSize = 13.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Only this email row is tappable, and because padding comes before clickable, the 8.dp
        // gap above the row does not respond to taps.
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp).clickable { onOpenReceiptList() },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.ticket_book__prebook_receipt__email, display.email),
                color = HNAColors.textPrimary,
                fontSize = 13.sp
            )
            Image(
                painter = painterResource(R.drawable.ic_arrow_right_grey_small),
                contentDescription = null,
                modifier = Modifier.size(14.dp)
            )
        }
        // The phone line is left out entirely for a null or blank phone rather than showing an
        // empty label.
        if (!display.phone.isNullOrBlank()) {
            Text(
                text = stringResource(R.string.ticket_book__prebook_receipt__phone, display.phone),
                modifier = Modifier.padding(top = 8.dp),
                color = HNAColors.textPrimary,
                fontSize = 13.sp
            )
        }
    }
}

/**
 * Unlike the data card, clickable comes before padding here, so the whole card including its 16.dp
 * padding opens the receipt list.
 */
@Composable
private fun preBookReceiptEmptyCard(onOpenReceiptList: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(cardBackgroundColor)
            .clickable { onOpenReceiptList() }
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.icon_receipt),
            contentDescription = null
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.ticket_book__prebook_receipt__add_invoice),
            color = secondaryColor,
            fontSize = 14.sp
        )
    }
}

/**
 * 发票草稿页 Compose 入口：点击帮助按钮时弹出帮助说明。
 */
@Composable
fun preBookReceiptWithHelp(
    state: PreBookReceiptState,
    validationMessage: String? = null,
    onSwitchChange: (Boolean) -> Unit,
    onOpenReceiptList: () -> Unit
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    val view = androidx.compose.ui.platform.LocalView.current
    // The remembered popup reference lasts across recompositions, which lets a later tap dismiss
    // the popup shown earlier.
    var helpPopup by remember { mutableStateOf<PreBookReceiptHelpPopup?>(null) }
    // The helpUrl is trimmed and blank values become null; for example "  " gives null and " abc "
    // gives "abc", and the result is passed to the popup as its text.
    val helpText = state.helpUrl?.trim()?.takeIf { it.isNotBlank() }

    // Inside onOpenHelp, return@preBookReceipt leaves only the lambda. Any previous popup is
    // dismissed before the new one is stored and shown at the bottom of the root view, so at most
    // one help popup from this composable stays open.
    preBookReceipt(
        state = state,
        validationMessage = validationMessage,
        onSwitchChange = onSwitchChange,
        onOpenReceiptList = onOpenReceiptList,
        onOpenHelp = {
            if (helpText.isNullOrBlank()) return@preBookReceipt
            val popup = PreBookReceiptHelpPopup(context, helpText)
            helpPopup?.dismiss()
            helpPopup = popup
            popup.showAtBottom(view.rootView)
        }
    )
}
