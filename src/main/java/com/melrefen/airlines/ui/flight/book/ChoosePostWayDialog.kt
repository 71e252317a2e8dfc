/*
 * A bottom dialog that lists the post ways from the activity-scoped BookFlightViewModel in a
 * Compose column. Tapping a row passes that PostWay to the view model and closes the dialog.
 * Because the view model is shared with the activity, the screen that opened the dialog sees the
 * choice.
 */
package com.melrefen.airlines.ui.flight.book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import com.melrefen.airlines.common.AppBottomDialogFragment
import com.melrefen.airlines.data.model.book.PostWay
import com.melrefen.airlines.ui.compose.rememberStateWithLifecycle
import com.melrefen.airlines.ui.compose.theme.HNAColors

class ChoosePostWayDialog : AppBottomDialogFragment() {
    private val viewModel: BookFlightViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment view's lifecycle, so the composition
        // does not outlive the dialog's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            val postWays = rememberStateWithLifecycle(viewModel.postWayStates())
            Column {
                postWays.value.forEachIndexed { index, state ->
                    postWayItem(state) {
                        // Selection is recorded before dismiss() so the choice reaches the shared
                        // view model while the fragment is still attached.
                        viewModel.selectPostWay(it)
                        dismiss()
                    }
                    // Draws dividers only between rows. For three items, indices 0 and 1 get one
                    // and the last gets none. An empty list draws nothing.
                    if (index != postWays.value.size - 1) {
                        Divider(modifier = Modifier.fillMaxWidth(), color = HNAColors.sand)
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance() = ChoosePostWayDialog()
    }
}

/** One post way's row: [ReceiptWayRow]. */
@Composable
private fun postWayItem(state: PostWayState, onClick: (PostWay) -> Unit) =
    ReceiptWayRow(state.item.name, state.item.desc, state.selected) { onClick(state.item) }
