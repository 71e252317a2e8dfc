/*
 * Turns the loan option on or off through the loan-switch API. It relies on the base class's
 * cancel and prepareAndStart, so that only the latest request stays running.
 */
package com.melrefen.airlines.repo.user

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.OpenLoanRequest
import com.melrefen.airlines.repo.response.OpenLoanInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class OpenLoanHttpRepo : BaseRxRetrofitHttpRepo<OpenLoanInfo>(), OpenLoanRepo {

    override fun openLoan(loanYN: Boolean) {
        // 先取消上一次未完成的请求
        cancel(false)
        // The flag is carried inside an OpenLoanRequest that is wrapped in ApiRequest.
        val request = OpenLoanRequest().apply {
            this.loanYN = loanYN
        }
        prepareAndStart(AppInjector.hnaApiService.loanSwitch(ApiRequest(request)))
    }
}
