/*
 * Returns the favourite-contact list as an Observable; queryFavorContact takes no request body, so
 * nothing is wrapped before ApiObservables.observe.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.response.QueryFavorContactInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

/**
 * 常用联系人网络请求
 *
 */
class OD0001QueryFavorContactHttpRepo {

  fun queryContact(): Observable<ApiResponse<QueryFavorContactInfo>> {
    return ApiObservables.observe(AppComponent.apiService().queryFavorContact())
  }
}
