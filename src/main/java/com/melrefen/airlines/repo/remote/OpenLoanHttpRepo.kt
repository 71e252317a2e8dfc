/*
 * Starts the loanSwitch call that turns the loan option on or off, through the base repo.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.OpenLoanRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.OpenLoanRequest
import com.melrefen.airlines.repo.response.OpenLoanInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class OpenLoanHttpRepo : BaseRxRetrofitHttpRepo<OpenLoanInfo>(), OpenLoanRepo {

    override fun openLoan(loanYN: Boolean) {
        cancel(false)
        // A fresh OpenLoanRequest is created for each call and given loanYN through apply before
        // being wrapped in ApiRequest.
        prepareAndStart(AppComponent.apiService().loanSwitch(ApiRequest(
                OpenLoanRequest().apply { this.loanYN = loanYN })))
    }
}
