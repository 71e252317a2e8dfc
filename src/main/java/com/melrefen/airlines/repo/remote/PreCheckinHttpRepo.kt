/*
 * Starts the checkPreCheckin eligibility check for a JudgePreCheckRequest through the base repo.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.PreCheckinRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.JudgePreCheckRequest
import com.melrefen.airlines.repo.response.JudgePreCheckInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

/**
 * 提前选座校验接口
 */
class PreCheckinHttpRepo : BaseRxRetrofitHttpRepo<JudgePreCheckInfo>(), PreCheckinRepo {

    override fun judgePreCheck(request: JudgePreCheckRequest) {
        cancel(false)
        // The request is wrapped directly in ApiRequest rather than through ApiRequestWrap, and
        // cancel(false) runs before each start.
        prepareAndStart(AppComponent.apiService().checkPreCheckin(ApiRequest(request)))
    }
}
