/*
 * Shows the activity's passenger section. A ComposeView draws BookPassenger from the delegate's
 * saveContactState and uiState and from a local message flow. The divider, the selection hint and
 * the card background around it are plain Views that are toggled directly. Each time uiState
 * yields a new list, an effect clears the message and recomputes those Views. The views are looked
 * up during construction, so the activity's layout must already be set before this is created.
 */
package com.melrefen.airlines.ui.flight.book

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.melrefen.airlines.ui.compose.rememberStateWithLifecycle
import com.zalnolia.melrefen.R
import kotlinx.coroutines.flow.MutableStateFlow

class BookPassengerUI(
    private val activity: AppCompatActivity,
    private val viewModelDelegate: BookFlightViewModelDelegate,
    onPassengerClick: (PassengerItemState) -> Unit = {},
    onAddClick: () -> Unit = {},
    onRetry: () -> Unit = {}
) {
    val composeView: ComposeView = activity.findViewById(R.id.passengerComposeView)
    private val divider: View = activity.findViewById(R.id.passengerDivider)
    private val passengerSelectHint: View = activity.findViewById(R.id.tv_passenger_select_hint)

    // Null means no message is shown. setMessageState sets it, and it is reset to null whenever
    // the passenger list changes.
    private val messageState = MutableStateFlow<String?>(null)

    fun setMessageState(message: String?) {
        messageState.value = message
    }

    init {
        composeView.setContent {
            val saveContactState = rememberStateWithLifecycle(viewModelDelegate.saveContactState)
            val uiState = rememberStateWithLifecycle(viewModelDelegate.uiState)
            val message = rememberStateWithLifecycle(messageState)

            // Each new passenger list clears the message and refreshes the card layout
            LaunchedEffect(uiState.value) {
                messageState.value = null
                updateCardVisibility(uiState.value)
            }
            BookPassenger(
                saveContactState.value,
                uiState.value,
                Modifier.fillMaxWidth(),
                onPassengerClick,
                onAddClick,
                onRetry,
                message.value
            )
        }
    }

    // Entries with isAdd count as the add item, not as passengers. For example, an add item plus
    // one unselected passenger shows the divider and the hint and uses bg_book_card. An add item
    // alone hides both and uses bg_book_card_full.
    private fun updateCardVisibility(items: List<PassengerItemState>) {
        val hasPassengers = items.any { !it.isAdd }
        val hasSelectedPassenger = items.any { !it.isAdd && it.selected }

        // 更新 divider 的可见性
        divider.visibility = if (hasPassengers) View.VISIBLE else View.GONE
        // 当有乘机人且未选择乘机人时，显示提示文字
        passengerSelectHint.visibility = if (hasPassengers && !hasSelectedPassenger) View.VISIBLE else View.GONE

        val bgRes = if (hasPassengers) {
            R.drawable.bg_book_card
        } else {
            R.drawable.bg_book_card_full
        }
        composeView.setBackgroundResource(bgRes)
    }
}
