/*
 * Reacts to the pay detail query result. On success it maps and stores the order, may redirect to
 * insurance confirmation, and otherwise updates the view. On error it picks an error display, and
 * on loading it shows a loading state. The loading and error displays appear only when the
 * fragment's showLoading flag is set.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.api.model.order.QueryTBPayDetailInfo
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.model.order.OrderUtils
import com.melrefen.airlines.repo.common.ApiUtil
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.NetThrowable
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理支付详情接口返回
 * 用于collect(collector)方式
 */
internal class QueryPayDetailCollector (private val fragment: PayOrderFragment) : FlowCollector<Result<QueryTBPayDetailInfo?>> {
    override suspend fun emit(result: Result<QueryTBPayDetailInfo?>) {
        when (result) {
            is Result.Success -> {
                // 数据映射
                val data = result.data
                val orderInfo = OrderUtils.mapper(data, fragment.apiSource)

                // The 199 pay pop tip is requested on both success and error.
                fragment.payOrderViewModel.get199PayPopTip()
                fragment.payOrderViewModel.setOrderInfo(orderInfo)

                fragment.orderInfo = orderInfo
                // apiSource is also passed to the mapper, and here it is set on the mapped object
                // after that object has been stored.
                orderInfo.apiSource = fragment.apiSource
                fragment.send300213Event()
                // Example: status NEW, opened from a tab other than home, insurance page not yet
                // visited, so the fragment navigates and returns before updateView runs and before
                // the loading views are hidden.
                if ("NEW" == orderInfo.insVerifyStatus &&
                    "home" != fragment.mFromTab && !fragment.hasToInsurancePage
                ) {
                    fragment.navigateToInsuranceConfirm()
                    return
                }
                fragment.updateView(orderInfo)
                if (fragment.showLoading) {
                    fragment.loadingManager.hideAllViews()
                }
                // Only cash orders trigger the extra getAirNetByOrderInfo lookup.
                if (orderInfo.isCash) {
                    fragment.getAirNetByOrderInfo(orderInfo)
                }
            }

            is Result.Error -> {
                // Stops before any UI work when the fragment cannot do UI operations.
                if (!fragment.canDoUiOperation()) {
                    return
                }

                fragment.payOrderViewModel.get199PayPopTip()

                val e = result.throwable
                if (fragment.showLoading) {
                    fragment.loadingManager.hideAllViews()
                    if (e is NetThrowable) {
                        fragment.mMultipleStatusView!!.showError()
                    } else if (e is ApiThrowable) {
                        val errorType: String? = e.getApiResponse<Any?>()?.errorType
                        val errorMsg: String? = ApiUtil.getThrowableMsg(e)
                        // The errorType match ignores case, so ET_ORDER_NO_DETAIL also shows the
                        // error view instead of the popup.
                        if ("ET_order_no_detail".equals(errorType, ignoreCase = true)) {
                            fragment.mMultipleStatusView!!.showError()
                        } else {
                            fragment.loadingManager.showNoDataPopup(
                                fragment.rootView as android.view.ViewGroup,
                                ApiUtil.getThrowableMsg(e)
                            )
                        }
                    } else {
                        // Any other throwable gets the no-data popup with its message.
                        fragment.loadingManager.showNoDataPopup(
                            fragment.rootView as android.view.ViewGroup,
                            ApiUtil.getThrowableMsg(e)
                        )
                    }
                }
            }

            Result.Loading -> if (fragment.showLoading) {
                fragment.mMultipleStatusView!!.showLoading()
            }
        }
    }

}
