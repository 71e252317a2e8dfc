/*
 * Builds the home page's Compose content inside a ComposeView from the fragment's layout and draws
 * a toolbar over the main home screen. HomeUI keeps the fragment, navigator, view models and badge
 * manager that its owner passes in, and uses them only once onViewCreated runs. Tab and field
 * clicks on the screen go to SearchFlightNavigator or SearchFlightViewModel. The toolbar reads
 * state flows from HomeViewModel and BadgeManager, recomposes as they emit, and launches
 * SelectListActivity for a language choice.
 */
package com.melrefen.airlines.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.auth.LoginStatus
import com.melrefen.airlines.domain.badge.BadgeGroup
import com.melrefen.airlines.domain.badge.BadgeManager
import com.melrefen.airlines.ui.airport.SelectListActivity
import com.melrefen.airlines.ui.compose.rememberStateWithLifecycle
import com.melrefen.airlines.ui.compose.theme.HNATheme
import com.melrefen.airlines.ui.flight.search.SearchFlightNavigator
import com.melrefen.airlines.ui.flight.search.SearchFlightViewModel
import com.melrefen.airlines.ui.home.floor.openAirportList
import com.melrefen.airlines.ui.trips.TripsViewModelV2
import com.melrefen.airlines.ui.trips.listener.TripClickListener
import com.zalnolia.melrefen.R

/**
 * All collaborators arrive through the constructor so the Compose lambdas below can capture them.
 * The class creates none of them and holds no state beyond the toolbar view.
 */
class HomeUI(
    private val fragment: Fragment,
    private val searchFlightNavigator: SearchFlightNavigator,
    private val homeViewModel: HomeViewModel,
    private val searchFlightViewModel: SearchFlightViewModel,
    private val tripsViewModel: TripsViewModelV2,
    private val badgeManager: BadgeManager,
    private val tripClickListener: TripClickListener
) {
    /**
     * Set only in onViewCreated, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolbarView: ComposeView
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view passed in must contain a view with this id, because assigning a missing view to
        // this non-null property throws.
        toolbarView = view.findViewById(R.id.toolbarComposeView)
        toolbarView.apply {
            // The screen and the toolbar are both composed inside this one ComposeView, so they
            // share its lifecycle and the HNATheme wrapper.
            setContent {
                val appState = rememberAppState()
                val clientConfig by appState.state.collectAsStateWithLifecycle()
                HNATheme {
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        HomeScreen(
                            modifier = Modifier.fillMaxSize(),
                            homeViewModel = homeViewModel,
                            searchFlightViewModel = searchFlightViewModel,
                            tripsViewModel = tripsViewModel,
                            onTabItemChange = { tabType ->
                                when (tabType) {
                                    // The one-way and round tabs only change the trip type in the
                                    // search view model, so the same search form stays in place.
                                    // The multi tab leaves the form for the ticket booking flow,
                                    // and any other tab type is ignored.
                                    TabType.ONE_WAY -> {
                                        searchFlightViewModel.setTripType(
                                            TripType.ONE_WAY
                                        )
                                    }

                                    TabType.ROUND -> {
                                        searchFlightViewModel.setTripType(
                                            TripType.ROUND_TRIP
                                        )
                                    }

                                    TabType.MULTI -> {
                                        searchFlightNavigator.openTicketBook()
                                    }

                                    else -> {
                                    }
                                }
                            },
                            onLeftClick = searchFlightNavigator::openDepartureAirportList,
                            onRightClick = searchFlightNavigator::openArrivalAirportList,
                            onDepartureDateClick = searchFlightNavigator::openDateSelect,
                            onReturnDateClick = searchFlightNavigator::openReturnDateSelect,
                            onTicketNumberClick = searchFlightNavigator::showPassengerPicker,
                            onPointClick = searchFlightNavigator::showAgeInfo,
                            onAirPortSwapClick = {
                                openAirportList(fragment, view.context)
                            },
                            tripClickListener = tripClickListener,
                        )
                    }
                    // Declared after the Surface, so it is drawn after the home screen and sits on
                    // top of it instead of being laid out inside it.
                    Box(modifier = Modifier.fillMaxWidth()) {
                        val backgroundUrl by rememberStateWithLifecycle(stateFlow = homeViewModel.backgroundUrl)
                        val customerServiceEntry by rememberStateWithLifecycle(stateFlow = homeViewModel.customerServiceEntry)
                        val cmsInfo by rememberStateWithLifecycle(stateFlow = homeViewModel.cmsInfo)
                        // The message count comes from the badge manager's Message group, not from
                        // HomeViewModel, so it updates whenever that group's flow emits.
                        val messageNum by rememberStateWithLifecycle(stateFlow = badgeManager.getGroupFlow(BadgeGroup.Message))
                        val isMessageRead by rememberStateWithLifecycle(stateFlow = homeViewModel.isMessageRead)
                        val hotKeyword by rememberStateWithLifecycle(stateFlow = homeViewModel.hotKeyword)
                        val loginStatus by rememberStateWithLifecycle(stateFlow = homeViewModel.loginStatus)
                        // Captured during composition so the language click handler below can
                        // build its intent and resolve its title string without needing the
                        // fragment.
                        val context = LocalContext.current
                        // Any login status other than Guest counts as logged in for the toolbar.
                        HomeToolBar(
                            backgroundUrl = backgroundUrl,
                            searchKeyword = hotKeyword,
                            customerServiceState = customerServiceEntry,
                            elderModeConfig = cmsInfo,
                            messageBadge = messageNum,
                            isLogin = loginStatus != LoginStatus.Guest,
                            onClickChangeLanguage = {
                                context.also { ctx ->
                                    Intent(ctx, SelectListActivity::class.java).apply {
                                        // These two extras tell SelectListActivity what to search
                                        // for and which page title to show. The title text is
                                        // resolved from the composition's context when the click
                                        // happens.
                                        putExtra(
                                            SelectListActivity.SEARCH_FOR_KEY,
                                            SelectListActivity.SEARCH_FOR_LAN_KEY
                                        )
                                        // The intent is started from the hosting activity rather
                                        // than the fragment, so the result for request code 1000
                                        // is delivered to the activity's onActivityResult.
                                        putExtra(
                                            SelectListActivity.PAGE_TITLE_KEY,
                                            context.getString(R.string.ticket_book__process__lan_title)
                                        )
                                    }.let { intent ->
                                        // Request code for the language selection result
                                        fragment.requireActivity().startActivityForResult(intent, 1000)
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
