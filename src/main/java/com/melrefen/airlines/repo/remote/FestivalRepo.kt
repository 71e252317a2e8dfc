/*
 * Requests calendar festival data from the calendarFestival endpoint, which takes no arguments,
 * and returns the ApiObservables.handle result as an Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.response.calender.FestivaLResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class FestivalRepo {

    fun queryFestival(): Observable<ApiResponse<FestivaLResult>> {
        return ApiObservables.handle(AppComponent.hnaApiService().calendarFestival())
    }
}
