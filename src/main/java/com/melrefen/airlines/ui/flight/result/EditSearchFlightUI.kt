/*
 * Lets the user reopen and edit the current flight search from the results screen, but only when
 * the search manager reports a search in progress at construction. The init block binds the header
 * views and an EditSearchFlightWindow, then collects the view model's navigation state while the
 * activity is resumed. Tapping the header layer switches between the route header and the edit
 * window, and opening the window submits the manager's searchParams2 to the view model. A
 * navigation action either hands new params to the manager and closes the window, or shows an
 * error toast, and viewModel.resetSearch() follows every action.
 */
package com.melrefen.airlines.ui.flight.result

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.melrefen.airlines.ui.flight.search.EditSearchFlightViewModel
import com.melrefen.airlines.ui.flight.search.EditSearchFlightWindow
import com.melrefen.airlines.ui.flight.search.SearchFlightNavigationAction
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.utils.dpToPx
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class EditSearchFlightUI(
    private val activity: AppCompatActivity,
    private val viewModel: EditSearchFlightViewModel,
    private val searchManager: FlightSearchManager,
) {
    /**
     * Created in initViews. When no search was in progress at construction, this field and the
     * view fields stay unset, so every later use must sit behind the same isSearching check.
     */
    private lateinit var searchWindow: EditSearchFlightWindow

    // view
    private lateinit var fromToGroup: View
    private lateinit var fromToLayer: View
    private lateinit var placeToTextView: TextView
    private lateinit var researchButton: View

    init {
        if (searchManager.isSearching()) {
            initViews()
            activity.lifecycleScope.launch {
                // repeatOnLifecycle cancels the collection when the activity leaves RESUMED and
                // restarts it on return, so actions are handled only while the screen is in front.
                // filterNotNull drops null states.
                activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    viewModel.searchNavigationState.filterNotNull().collect {
                        navigateToSearch(it)
                    }
                }
            }
        }
    }

    fun initViews() {
        fromToGroup = activity.findViewById(R.id.fromToGroup)
        fromToLayer = activity.findViewById(R.id.fromToLayer)
        placeToTextView = activity.findViewById(R.id.tv_place_to)

        placeToTextView.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.arrow_down_equal_triangle,
            0,
        )
        placeToTextView.setCompoundDrawablePadding(6.dpToPx())

        researchButton = activity.findViewById(R.id.researchButton)

        val editSearchFlightWindowView =
            activity.findViewById<View>(R.id.editSearchFlightWindow)
        searchWindow = EditSearchFlightWindow(
            activity,
            viewModel,
            editSearchFlightWindowView,
            {
                // Dismissing the window from inside closes it and brings the route header back.
                toggleVisibility(false)
            },
        )

        fromToLayer.setOnClickListener {
            toggleVisibility()
        }
    }

    private fun navigateToSearch(action: SearchFlightNavigationAction) {
        when (action) {
            is SearchFlightNavigationAction.NavigationToSearch -> {
                toggleVisibility(false)
                val params = action.params
                searchManager.setSearchParams(params)
            }

            is SearchFlightNavigationAction.ShowError -> {
                Utils.showToast(action.message)
            }

            else -> Unit
        }
        viewModel.resetSearch()
    }

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        if (searchManager.isSearching()) {
            searchWindow.handleActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * With no argument the state flips. A visible research button means the window is open, so the
     * call closes it. Example: if the button is GONE, visible is true, the header turns INVISIBLE,
     * the button turns VISIBLE and the window is shown.
     */
    private fun toggleVisibility(visible: Boolean = researchButton.visibility != View.VISIBLE) {
        fromToGroup.visibility = if (visible) View.INVISIBLE else View.VISIBLE
        researchButton.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            searchManager.searchParams2?.let { viewModel.submitSearch(it) }
            searchWindow.show()
        } else {
            searchWindow.hide()
        }
    }
}
