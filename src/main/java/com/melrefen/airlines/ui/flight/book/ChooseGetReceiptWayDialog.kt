/*
 * Shows a bottom sheet that lists the receipt get ways from the activity-scoped
 * BookFlightViewModel. Each way is a row with its name, an optional description and a radio mark.
 * Tapping a row hands its way to selectReceiptGetWay and then dismisses the sheet. The rows are
 * read through rememberStateWithLifecycle, and the sheet is drawn from whatever list it currently
 * holds.
 */
package com.melrefen.airlines.ui.flight.book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels

import com.melrefen.airlines.common.AppBottomDialogFragment
import com.melrefen.airlines.data.model.book.ReceiptGetWay
import com.melrefen.airlines.ui.compose.rememberStateWithLifecycle
import com.melrefen.airlines.ui.compose.theme.HNAColors

class ChooseGetReceiptWayDialog : AppBottomDialogFragment() {
    /**
     * Scoped to the activity, so this dialog and other fragments of that activity share one view
     * model instance.
     */
    private val viewModel: BookFlightViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle owner being destroyed,
            // not to the view detaching from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val getReceiptWayItems =
                    rememberStateWithLifecycle(viewModel.getReceiptWayItems())
                Column {
                    getReceiptWayItems.value.forEachIndexed { index, item ->
                        getReceiptWayItem(item) { way ->
                            viewModel.selectReceiptGetWay(way)
                            // The selection is handed over before dismissing, so the view model
                            // already has the new way while the sheet closes.
                            dismiss()
                        }
                        // Dividers go only between rows: with three items, one follows index 0 and
                        // one follows index 1, but none follows 2.
                        if (index != getReceiptWayItems.value.size - 1) {
                            Divider(
                                modifier = Modifier.fillMaxWidth(),
                                color = HNAColors.sand
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, because the dialog reads everything from the shared view model.
         */
        fun newInstance(): ChooseGetReceiptWayDialog = ChooseGetReceiptWayDialog()
    }
}

/** One way's row of the receipt sheets: its name and description, a radio mark when chosen; a tap hands the way on. */
@Composable
fun ReceiptWayRow(name: String, desc: String?, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column the remaining width and pushes the radio button to the
        // row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = name, fontSize = 15.sp, color = Color(0xFF333333))
            // A null description adds no second line.
            desc?.let { Text(text = it, fontSize = 12.sp, color = Color(0xFF999999)) }
        }
        // A null onClick leaves the radio button without its own click handling, so taps fall to
        // the row's clickable and the button only shows state.
        RadioButton(selected = selected, onClick = null)
    }
}

/**
 * Adapts a ReceiptGetWayState to ReceiptWayRow and passes the wrapped item, not the state, back on
 * a tap.
 */
@Composable
private fun getReceiptWayItem(state: ReceiptGetWayState, onClick: (ReceiptGetWay) -> Unit) =
    ReceiptWayRow(state.item.name, state.item.desc, state.selected) { onClick(state.item) }
