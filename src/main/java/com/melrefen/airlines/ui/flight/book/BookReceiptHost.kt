package com.melrefen.airlines.ui.flight.book

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrefen.airlines.data.model.contact.Address
import com.zalnolia.melrefen.R

/**
 * The receipt section of the booking page: how the itinerary receipt is had, and, when it is
 * posted, the post way and the recipient. Tapping the way (post way) row offers the ways to choose;
 * a failed load shows its message, and tapping it retries.
 */
@Composable
fun bookReceiptHost(
    modifier: Modifier = Modifier,
    uiState: ReceiptState,
    onAddRecipient: () -> Unit,
    onEditRecipient: (Address?) -> Unit,
    onUpdateReceiptWay: () -> Unit,
    onUpdatePostWays: () -> Unit,
    onChooseReceiptWay: () -> Unit,
    onChoosePostWay: () -> Unit,
) {
    Column(modifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp)) {
        ReceiptRow(
            title = stringResource(R.string.book_receipt_get_way_title),
            value = when {
                uiState.isGetWayLoading -> stringResource(R.string.loading_long)
                uiState.getWayError != null -> uiState.getWayError
                else -> uiState.selectedGetWay?.name.orEmpty()
            },
            onClick = if (uiState.getWayError != null) onUpdateReceiptWay else onChooseReceiptWay,
        )
        if (uiState.isGetWayEnabled) {
            ReceiptRow(
                title = stringResource(R.string.book_receipt_post_way_title),
                value = when {
                    uiState.isPostWayLoading -> stringResource(R.string.loading_long)
                    uiState.isPostWayRetry -> uiState.postWayError ?: stringResource(R.string.reload)
                    else -> uiState.selectedPostWay?.name.orEmpty()
                },
                onClick = if (uiState.isPostWayRetry) onUpdatePostWays else onChoosePostWay,
            )
            val address = uiState.address
            if (address == null) {
                ReceiptRow(
                    title = stringResource(R.string.book_receipt_recipient_title),
                    value = stringResource(R.string.book_receipt_add_recipient),
                    onClick = onAddRecipient,
                )
            } else {
                ReceiptRow(
                    title = stringResource(R.string.book_receipt_recipient_title),
                    value = listOfNotNull(address.name, address.phone, address.address)
                        .joinToString(" "),
                    onClick = { onEditRecipient(address) },
                )
            }
        }
    }
}

@Composable
private fun ReceiptRow(title: String, value: String, onClick: (() -> Unit)?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .let { if (onClick != null) it.clickable(onClick = onClick) else it }
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = title, fontSize = 14.sp, color = Color(0xFF333333))
        Text(text = value, fontSize = 14.sp, color = Color(0xFF666666))
    }
}
