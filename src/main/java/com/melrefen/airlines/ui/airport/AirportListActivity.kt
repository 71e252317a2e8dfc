/*
 * Hosts a Compose airport picker backed by AirportViewModel and returns the chosen airport to the
 * caller as an activity result. On creation it requests location permission if the view model
 * wants location. It then collects the view model's action stream while started. Airport
 * selections go to a result-and-finish path, and location requests go back into the permission
 * flow. The caller's index extra is passed back unchanged in the result.
 */
package com.melrefen.airlines.ui.airport

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.melrefen.airlines.common.BaseAppActivity
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.ui.compose.theme.HNATheme
import com.melrefen.airlines.ui.flight.search.TicketMulBookFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AirportListActivity : Hilt_AirportListActivity() {

    private val viewModel: AirportViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarTransparent()

        // 权限申请
        applyLocationPermission()

        // 监听页面动作
        lifecycleScope.launch {
            // Collection restarts each time the activity reaches STARTED and is cancelled on stop,
            // so actions are not handled while the screen is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actions.collect { action -> navigateTo(action) }
            }
        }

        setContent {
            HNATheme {
                AirportList(airportViewModel = viewModel)
            }
        }
    }

    /**
     * 申请定位权限
     */
    private fun applyLocationPermission(refresh: Boolean = false) {
        // When the view model excludes location, no permission dialog is shown and no location
        // update is requested.
        if (!viewModel.shouldIncludeLocation) return

        applyPermission("LOCATION", object : BaseAppActivity.IPermissionListener {
            override fun onAllowPermission() {
                viewModel.requestLocationUpdate(true, refresh)
            }

            override fun onDenyPermission() {
                // A grant forwards the refresh flag, while a denial passes only false.
                viewModel.requestLocationUpdate(false)
            }
        }, refresh, true)
    }

    private fun navigateTo(action: AirportAction) {
        when (action) {
            is AirportAction.SelectAirport -> onSelectAirport(action.airport)
            is AirportAction.RequestLocation -> applyLocationPermission(action.refresh)
        }
    }

    private fun onSelectAirport(item: SelectAirportInfo?) {
        // Defaults to 0 when the launching intent has no index. The local intent below shadows the
        // activity's intent from here on.
        val selectIndex = intent.getIntExtra(TicketMulBookFragment.EXTRA_RESULT_KEY_INDEX, 0)
        val intent = Intent()
        intent.putExtra(EXTRA_RESULT_KEY_SELECT_AIRPORT, item)
        intent.putExtra(TicketMulBookFragment.EXTRA_RESULT_KEY_INDEX, selectIndex)
        // A null item is still returned with RESULT_OK.
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {

        const val FROM_PAGE_DEFAULT = 0x10
        const val FROM_PAGE_LOW_PRICE_TICKET = 0x20

        const val FROM_START = 0
        const val FROM_END = 1

        const val SCOPE_ALL = "scope_all"
        const val SCOPE_INNER = "scope_inner"
        const val SCOPE_OUTER = "scope_outer"

        /**
         * Key under which the selected airport is placed in the result intent.
         */
        const val EXTRA_RESULT_KEY_SELECT_AIRPORT = "extra_result_key_select_airport"
        const val EXTRA_PAGE_TITLE = "extra_page_title"
        const val EXTRA_FROM_PAGE = "extra_from_page"
        const val EXTRA_FROM = "extra_from"
        const val EXTRA_EXCLUDE_SITE_TYPE_CITY = "extra_exclude_site_type_city"
        const val EXTRA_EXCLUDE_LOCATION = "extra_exclude_location"
        const val EXTRA_SCOPE = "extra_scope"
    }
}
