/*
 * Chooses between the OJ and EYE food point data sources by ApiSource and passes their results
 * straight back to the caller, including null for any failure.
 */
package com.melrefen.airlines.data.repo.order

import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.api.model.order.FoodPointBookStatusResponse
import com.melrefen.airlines.api.model.order.FoodPointCanBookResponse
import javax.inject.Inject

class CheckFoodPointRepo @Inject constructor(
    private val ojDataSource: CheckFoodPointOJDataSource,
    private val eyeDataSource: CheckFoodPointEYEDataSource
) {

    /**
     * 用于检查订单是否可进行餐食点选预订或修改预订
     *
     * @param orderNo : 订单号
     * @param apiSource : 数据源
     * @return FoodPointCanBookResponse
     */
    suspend fun checkFoodPoint(orderNo: String, apiSource: ApiSource): FoodPointCanBookResponse? {
        // Only ApiSource.EYE selects eyeDataSource; any other value falls to ojDataSource, and
        // apiSource is passed on too.
        return if (apiSource == ApiSource.EYE)
            eyeDataSource.checkFoodPoint(orderNo, apiSource)
        else
            ojDataSource.checkFoodPoint(orderNo, apiSource)
    }

    /**
     * 用于查询订单餐食点选预订状态。
     *
     * @param orderNo : 订单号
     * @param apiSource : 数据源
     * @return FoodPointBookStatusResponse
     */
    suspend fun queryReservation(orderNo: String, apiSource: ApiSource): FoodPointBookStatusResponse? {
        // Same routing as checkFoodPoint, so both calls for one order reach the same data source
        // when given the same apiSource.
        return if (apiSource == ApiSource.EYE)
            eyeDataSource.queryReservation(orderNo, apiSource)
        else
            ojDataSource.queryReservation(orderNo, apiSource)
    }
}
