/*
 * Returns the festival query from the shared hnaApiService as an Rx Observable after
 * handleResult(), holding no state and caching nothing.
 */
package com.melrefen.airlines.repo.calendar

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.response.calender.FestivaLResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class FestivalRepo {

    fun queryFestival(): Observable<ApiResponse<FestivaLResult>> {
        return AppInjector.hnaApiService.calendarFestival().handleResult()
    }
}
