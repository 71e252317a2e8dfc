/*
 * Declares Retrofit endpoints for airport and city data, the user's contacts and addresses,
 * insurance prices and lists, household members and beneficiary passengers for mile exchange, and
 * flight-hotel search. Some insurance endpoints appear twice against the same server path. One
 * version returns an RxJava 1 Observable and the other is a suspend function returning a Response,
 * so callers can use either style.
 */
package com.melrefen.airlines.api

import com.melrefen.airlines.api.model.HotelData
import com.melrefen.airlines.api.model.HotelRequest
import com.melrefen.airlines.api.model.airport.AirportResult
import com.melrefen.airlines.api.model.contact.AddressResult
import com.melrefen.airlines.api.model.contact.ContactResult
import com.melrefen.airlines.api.model.insurance.InsurancePriceRequest
import com.melrefen.airlines.api.model.insurance.InsuranceRequest
import com.melrefen.airlines.api.model.insurance.InsurancesInfo
import com.melrefen.airlines.api.model.insurance.InsurancesPriceInfo
import com.melrefen.airlines.api.model.passenger.BeneficiaryRequest
import com.melrefen.airlines.api.model.passenger.BeneficiaryResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag
import rx.Observable

interface MoreApiService {

    /**
     * This is the only GET here; Retrofit leaves a null hash out of the query string, so null asks
     * for the list without it.
     */
    @GET("/webservice/v2/common/airport/getAirportCityList")
    suspend fun airportList(
        @Query("hash") hash: String?,
        @Tag source: Source? = null
    ): Response<ApiResponse<AirportResult>>

    @POST("/webservice/v1/user/contact/list")
    suspend fun contactList(): Response<ApiResponse<ContactResult>>

    @POST("/webservice/v1/user/address/list")
    suspend fun addressList(): Response<ApiResponse<AddressResult>>

    /**
     * Uses the same path as insurancePriceV2, so keep the two paths in step if the server URL
     * changes.
     */
    @POST("/webservice/v1/user/insure/calcPrice")
    fun insurancePrice(
        @Body request: InsurancePriceRequest
    ): Observable<ApiResponse<InsurancesPriceInfo>>

    @POST("/webservice/v1/user/insure/calcPrice")
    suspend fun insurancePriceV2(
        @Body request: InsurancePriceRequest
    ): Response<ApiResponse<InsurancesPriceInfo>>

    /**
     * insurances and insurancesV2 post to one path, while pointInsurances reuses InsuranceRequest
     * and InsurancesInfo against the mile-exchange path.
     */
    @POST("/webservice/v2/user/insure/list")
    fun insurances(
        @Body request: InsuranceRequest
    ): Observable<ApiResponse<InsurancesInfo>>

    @POST("/webservice/v2/user/insure/list")
    suspend fun insurancesV2(
        @Body request: InsuranceRequest
    ): Response<ApiResponse<InsurancesInfo>>

    @POST("/webservice/v1/user/tmsExchange/mileInsureList")
    fun pointInsurances(
        @Body request: InsuranceRequest
    ): Observable<ApiResponse<InsurancesInfo>>

    /**
     * Posts with no body, like contactList.
     */
    @POST("/webservice/v1/user/tmsExchange/queryHouseholdMember")
    suspend fun familyMembers(): Response<ApiResponse<BeneficiaryResult>>

    @POST("/webservice/v1/user/tmsExchange/queryPassenger")
    suspend fun beneficiaryPassengers(
        @Body request: BeneficiaryRequest
    ): Response<ApiResponse<BeneficiaryResult>>

    @POST("/webservice/v1/user/flightHotel/query")
    suspend fun searchHotels(
        @Body request: HotelRequest
    ): Response<ApiResponse<HotelData>>
}
