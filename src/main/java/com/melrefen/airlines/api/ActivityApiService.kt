package com.melrefen.airlines.api

import com.melrefen.airlines.api.model.activity.ShoppingAdTagData
import com.melrefen.airlines.api.model.activity.ShoppingAdTagRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 活动
 */
interface ActivityApiService {
    /**
     * 请求是否投放广告标
     */
    @POST("/webservice/v1/user/activity/shoppingLottery")
    suspend fun shoppingAdTag(@Body request: ShoppingAdTagRequest): Response<ApiResponse<ShoppingAdTagData>>
}
