/*
 * Declares Retrofit POST endpoints under the /apppassenger base path for listing and saving
 * passengers, including family passengers. Each is a suspend call returning the raw Response
 * around an ApiResponse, so HTTP failures come back as a Response to inspect rather than as
 * exceptions. Every call takes an optional Source request tag that defaults to null.
 */
package com.melrefen.airlines.api.ms

import com.melrefen.airlines.api.BasePath
import com.melrefen.airlines.api.model.passenger.EditPassengerRequest
import com.melrefen.airlines.api.model.passenger.EditPassengerResult
import com.melrefen.airlines.api.model.passenger.FamilyPassengerRequest
import com.melrefen.airlines.api.model.passenger.PassengerRequest
import com.melrefen.airlines.api.model.passenger.PassengerResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

/**
 * Ordinary and family passengers use separate paths but the same result types. Both list calls
 * return PassengerResult, and both edit calls send EditPassengerRequest and return
 * EditPassengerResult.
 */
interface MSPassengerApiService {

    /**
     * 乘机人列表
     */
    @POST("/user/passenger/list")
    @BasePath("/apppassenger")
    suspend fun passengers(@Body requestBody: PassengerRequest, @Tag source: Source? = null):
        Response<ApiResponse<PassengerResult>>

    /**
     * 家庭乘机人编辑
     */
    @POST("/user/passenger/familyEdit")
    @BasePath("/apppassenger")
    suspend fun updatePlusFamilyPassenger(@Body requestBody: EditPassengerRequest, @Tag source: Source? = null):
        Response<ApiResponse<EditPassengerResult>>

    /**
     * 查询家庭乘机人
     */
    @POST("/user/passenger/familyList")
    @BasePath("/apppassenger")
    suspend fun familyPassengers(@Body requestBody: FamilyPassengerRequest, @Tag source: Source? = null):
        Response<ApiResponse<PassengerResult>>

    /**
     * 乘机人新增/编辑
     */
    @POST("/user/passenger/merge")
    @BasePath("/apppassenger")
    suspend fun updatePassenger(@Body requestBody: EditPassengerRequest, @Tag source: Source? = null):
        Response<ApiResponse<EditPassengerResult>>
}
