/*
 * Checks a trip's status before its status page opens. A full-screen loading is shown, then the
 * check runs with the trip's id and ticket number. A normal return emits a navigation action, and
 * any thrown error emits a tip action instead.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.data.exception.isNetworkOrLimit
import com.melrefen.airlines.data.exception.messageOrDefault
import com.melrefen.airlines.domain.trips.CheckTripStatusCase
import wendu.dsbridge.R

internal class CheckTripStatusAction(
    private val tripShowState: TripShowState,
    private val viewModel: TripsViewModelV2
) {
    suspend operator fun invoke() {
        val progressDialog = viewModel.progressController
        //点击展示全屏 loading
        progressDialog.show()
        try {
            //检查行程状态, 失败时进入 catch 执行
            viewModel.checkTripStatusCase.executeAndAwait(
                CheckTripStatusCase.Params(
                    tripId = tripShowState.tripItem.id,
                    ticketNo = tripShowState.tripItem.ticketNo
                )
            )

            // This emit is inside the try, so it is reached only when the check returns without
            // throwing.
            viewModel.tripActions.emit(TripAction.NavigateToTripStatus(tripShowState))
        } catch (error: Throwable) {
            // 网络或限流的错误提示文案直接显示给用户
            if (error.isNetworkOrLimit()) {
                viewModel.tripActions.emit(TripAction.ShowTip(error.messageOrDefault()))
            } else {
                // 否则提示统一文案
                viewModel.tripActions.emit(
                    TripAction.ShowTip(viewModel.context.getString(R.string.trip_status_not_found))
                )
            }
        }
        //隐藏全屏 loading
        progressDialog.hide()
    }
}
