/*
 * Lets the user choose passengers from a Compose list and returns them to the caller. start()
 * launches it for a result with prior selections and an international flag, which onCreate passes
 * to the view model before loading. The view redraws from uiState and sends card toggles and the
 * confirm click back; confirming returns the view model's selection with RESULT_OK.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import com.zalnolia.melrefen.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@AndroidEntryPoint
class MajorClientPassengerActivity : Hilt_MajorClientPassengerActivity() {
    val viewModel: MajorClientPassengerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_book_major_passenger)
        super.onCreate(savedInstanceState)

        // The cast checks only that the extra is a List, not its element types; a missing extra or
        // a null from start() becomes null.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        viewModel.setSelectedPassengers(
            intent.getSerializableExtra(INTENT_EXTRA_SELECTED_PASSENGER) as? List<PassengerInfoWrapper>
        )
        viewModel.refreshPassengers(
            intent.getBooleanExtra(INTENT_EXTRA_IS_INTERNATION, false)
        )

        setStatusBarTransparent()
        setTitleNavigationMiddleTitle(getString(R.string.ticket_book__add_passenger__btn_handwork_text))
        findViewById<ComposeView>(R.id.composeView).setContent {
            // collectAsState re-runs the composition each time the view model emits a new uiState.
            val state = viewModel.uiState.collectAsState().value
            MajorClientPassengerView(uiState = state,
                onCardSelectionChanged = { item, card, isCheck ->
                    viewModel.togglePassengerCardSelection(item, card, isCheck)
                },
                onConfirmBtnClick = this@MajorClientPassengerActivity::onConfirmClicked)
        }
    }

    private fun onConfirmClicked() {
        val selectedPassengers = viewModel.getSelectedPassengerList()
        // With nothing chosen the screen stays open and no result is set.
        if (selectedPassengers.isEmpty()) {
            showToast(getString(R.string.ticket_book_please_selecte_passenger))
            return
        }

        // The launching intent is reused as the result, so the two input extras travel back with
        // the passenger list; ArrayList keeps the extra Serializable.
        intent.putExtra(RESULT_DKH_PASSENGER, ArrayList(selectedPassengers.map { it.passenger }))
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {
        private const val INTENT_EXTRA_SELECTED_PASSENGER =
            "MajorClientPassengerActivity.INTENT_EXTRA_SELECTED_PASSENGER"
        private const val INTENT_EXTRA_IS_INTERNATION =
            "MajorClientPassengerActivity.INTENT_EXTRA_IS_INTERNATION"
        const val RESULT_DKH_PASSENGER = "MajorClientPassengerActivity.RESULT_DKH_PASSENGER"
        const val REQUEST_DKH_PASSENGER = 0x1001

        fun start(
            activity: Activity,
            selectedPassengers: List<PassengerInfoWrapper>?,
            isInternation: Boolean
        ) {
            val intent = Intent(activity, MajorClientPassengerActivity::class.java)
            // Wrapping in ArrayList stores the list as a Serializable extra; a null list is stored
            // as null.
            intent.putExtra(INTENT_EXTRA_SELECTED_PASSENGER, selectedPassengers?.let { ArrayList(it) })
            intent.putExtra(INTENT_EXTRA_IS_INTERNATION, isInternation)
            activity.startActivityForResult(intent, REQUEST_DKH_PASSENGER)
        }
    }
}
