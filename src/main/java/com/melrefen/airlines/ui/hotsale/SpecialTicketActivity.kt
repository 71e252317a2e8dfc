/*
 * Hosts a Compose screen of special-price tickets inside an XML layout and wires its callbacks to
 * SpecialTicketViewModel, which owns the screen state and emits one-shot actions. onCreate builds
 * the screen, starts collecting those actions, then hands the launching intent's JSON parameter
 * string to the view model. Actions become airport-picker launches, CMS link handling or toasts.
 * Airport picks go out through startActivityForResult with two request codes and come back in
 * onActivityResult, which routes the returned SelectAirportInfo to the origin or destination
 * handler. Ticket taps start a special-price search and record a tracking event.
 */
package com.melrefen.airlines.ui.hotsale

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.compose.ui.platform.ComposeView
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.airport.AirportListActivity
import com.melrefen.airlines.ui.flight.search.SearchFlightUtils
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SpecialTicketActivity : Hilt_SpecialTicketActivity() {

    private val viewModel: SpecialTicketViewModel by viewModels()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a result without data leaves the view model untouched.
        if (resultCode == RESULT_OK && data != null) {
            val airport = data.getParcelableExtra<SelectAirportInfo>(
                "extra_result_key_select_airport"
            )
            // A missing airport extra is ignored; so is any request code other than the two
            // defined below.
            if (airport != null) {
                when (requestCode) {
                    ORIGIN_AIRPORT_REQUEST_CODE -> viewModel.onOriginAirportSelected(airport)
                    DESTINATION_AIRPORT_REQUEST_CODE -> viewModel.onDstAirportSelected(airport)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.home__special_ticket__layout)
        super.onCreate(savedInstanceState)
        setStatusBarTransparent()
        setTitleNavigationMiddleTitle(getString(R.string.home__index__special_ticket_title_text))
        applyTitleBarInsets()
        findViewById<ComposeView>(R.id.special_ticket_compose_view).setContent {
            com.melrefen.airlines.ui.compose.theme.HNATheme {
                // Recomposes on each uiState emission, collecting only while the lifecycle is at
                // least STARTED.
                val state by viewModel.uiState.collectAsStateWithLifecycle()
                SpecialTicketScreen(
                    state = state,
                    onRefresh = viewModel::refreshTickets,
                    onSearchClick = viewModel::searchFlights,
                    onOriginClick = viewModel::pickOriginAirport,
                    onDestinationClick = viewModel::pickDstAirport,
                    onClearDestinationClick = viewModel::clearDstAirport,
                    onSwapClick = viewModel::restoreAirportsFromState,
                    onTicketClick = ::onTicketClick,
                    onBannerClick = viewModel::onBannerClick,
                    onPriceFilterClick = viewModel::cycleSecondSort,
                    onDiscountFilterClick = viewModel::cycleFirstSort,
                    onWeekSelected = viewModel::onTimeRangeChanged,
                )
            }
        }
        observeViewModel()
        // Null when the extra is absent; restoreParams receives it as-is.
        val jsonStr = intent.getStringExtra(EXTRA_KEY_PARAM)
        viewModel.restoreParams(jsonStr)
    }

    override fun onStart() {
        super.onStart()
        // Fires every time the activity becomes started, so returning from the airport picker
        // records the event again.
        TrackerUtils.trackEventCodeOnly2("300218")
    }

    private fun applyTitleBarInsets() {
        // Pad the root view's top by the system inset so the title bar sits below it
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.ly_root)) { v, insets ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // Only the top padding changes. The insets are returned unconsumed, so child views
            // still receive them.
            v.setPadding(v.paddingLeft, statusBarHeight, v.paddingRight, v.paddingBottom)
            insets
        }
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collection is cancelled below STARTED and restarted on return, so actions are
            // handled only while the screen is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actions.collect { action ->
                    when (action) {
                        is SpecialTicketAction.PickAirport -> openAirportPicker(action.isOrigin)
                        is SpecialTicketAction.OpenBannerLink -> {
                            com.melrefen.airlines.common.DeepLinkUtil.handleCmsClick(
                                action.cmsInfo,
                                this@SpecialTicketActivity
                            )
                        }
                        is SpecialTicketAction.ShowToast -> {
                            Utils.showToast(action.message)
                        }
                    }
                }
            }
        }
    }

    /**
     * Launches the special-price search for the tapped item, then records the click.
     */
    private fun onTicketClick(ui: com.melrefen.airlines.ui.hotsale.SpecialTicketItemUi) {
        SearchFlightUtils.searchSpecialPrice(
            this,
            ui.data.ticketInfo,
            ui.data.priceInfo,
            true
        )
        trackTicketClick(ui)
    }

    private fun openAirportPicker(isOrigin: Boolean) {
        // Origin and destination use the same picker setup. Only the request code tells
        // onActivityResult which field to fill.
        val intent = Intent(this@SpecialTicketActivity, AirportListActivity::class.java).apply {
            putExtra("extra_scope", "scope_inner")
            putExtra("extra_exclude_location", true)
            putExtra(
                "extra_page_title",
                getString(R.string.ticket_book__selectAirport__select_city)
            )
        }
        startActivityForResult(
            intent,
            if (isOrigin) ORIGIN_AIRPORT_REQUEST_CODE else DESTINATION_AIRPORT_REQUEST_CODE
        )
    }

    private fun trackTicketClick(ui: SpecialTicketItemUi) {
        // Missing ticket or price info becomes an empty string rather than null in the tracking
        // call.
        val org = ui.data.ticketInfo?.org ?: ""
        val dst = ui.data.priceInfo?.dst ?: ""
        val cabinCode = ui.data.lowestPrice
        val date = ui.data.priceInfo?.airlinePriceInfo?.date
        var dateStr = ""
        // A null or empty date stays "". Otherwise hyphens are stripped, so a value shaped
        // "YYYY-MM-DD" is sent as "YYYYMMDD".
        if (!TextUtils.isEmpty(date)) {
            dateStr = date!!.replace("-", "")
        }
        TrackerUtils.trackFlightSearch(org, dst, cabinCode, dateStr, ui.discount)
    }

    companion object {
        /**
         * Public key under which callers put the JSON parameter string that onCreate passes to
         * restoreParams.
         */
        const val EXTRA_KEY_PARAM = "com.melrefen.airlines.ui.hotsale.SpecialTicketActivity_EXTRA_KEY_PARAM"
        const val EVENT_TAG = "EVENT_SPECIAL_TICKET"

        /**
         * Distinct codes are needed because both picks return through the same onActivityResult.
         */
        private const val ORIGIN_AIRPORT_REQUEST_CODE = 200
        private const val DESTINATION_AIRPORT_REQUEST_CODE = 201
    }
}
