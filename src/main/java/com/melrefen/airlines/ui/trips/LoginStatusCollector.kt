/*
 * Resets and reloads trip state on every login status value, whether the user logged in or out.
 * The running refresh job is cancelled, the refresh generation goes up by one, and the home card
 * is refreshed and announced on the event bus. Then trips, location and user trips are loaded
 * again.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.data.model.auth.LoginStatus
import com.melrefen.airlines.domain.location.UpdateLocationCase
import kotlinx.coroutines.flow.FlowCollector

internal class LoginStatusCollector(private val viewModel: TripsViewModelV2) : FlowCollector<LoginStatus> {
    override suspend fun emit(value: LoginStatus) {
        viewModel.refreshJob?.cancel()
        viewModel.refreshJob = null
        // 登录状态变化则重置generation值
        viewModel.refreshStateLiveData.value = TripRefreshState(
            generation = viewModel.refreshStateLiveData.value!!.generation + 1
        )
        viewModel.homeCardManager.refresh()
        // KEY_UPDATE_HOME_TRIP_CARD 更新首页卡片
        viewModel.eventBus.post("KEY_UPDATE_HOME_TRIP_CARD")
        viewModel.loadingStateLiveData.value = TripsViewModelV2.LoadingState.DEFAULT
        viewModel.loadTrips()
        // 登录状态变化, 上报一次定位
        if (viewModel.shouldRefreshLocation) {
            viewModel.refreshLocation()
        }
        viewModel.loadUserTrips()
        viewModel.updateLocationCase(
            UpdateLocationCase.Params(
                isGranted = viewModel.isLocationGranted,
                timeOut = 30 * 1000L
            )
        )
    }
}
