/*
 * Implements PreCheckinRepo's pre-check judgement. It wraps the request in ApiRequest, runs
 * cancel(false) on the base repo first, then starts through prepareAndStart the call whose result
 * is typed as JudgePreCheckInfo.
 */
package com.melrefen.airlines.repo.checkin

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.JudgePreCheckRequest
import com.melrefen.airlines.repo.response.JudgePreCheckInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class PreCheckinHttpRepo : BaseRxRetrofitHttpRepo<JudgePreCheckInfo>(), PreCheckinRepo {
    override fun judgePreCheck(param: JudgePreCheckRequest) {
        cancel(false)
        prepareAndStart(AppInjector.hnaApiService.checkPreCheckin(ApiRequest(param)))
    }
}
