/*
 * Fetches X product price checks, details and search results from EyeApiService, each call wrapped
 * in withRetry. Each method inspects the Retrofit response in one fixed order: HTTP status, then
 * body presence, then the body's isSuccess flag, then its data. The first failing check throws.
 * Transport problems raise HttpException, and server-reported failures raise ApiThrowable built
 * from the body. When every check passes, only the unwrapped data is returned.
 */
package com.melrefen.airlines.data.repo.book

import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.api.eye.model.flight.CheckXProductPriceRequest
import com.melrefen.airlines.api.eye.model.flight.CheckXProductPriceResult
import com.melrefen.airlines.api.eye.model.flight.GetXProductDetailRequest
import com.melrefen.airlines.api.eye.model.flight.GetXProductDetailResult
import com.melrefen.airlines.api.eye.model.flight.GetXProductRequest
import com.melrefen.airlines.api.eye.model.flight.GetXProductResult
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import retrofit2.HttpException
import javax.inject.Inject

class BookGetXProductDataSource @Inject constructor(
    private val eyeApi: EyeApiService
) {

    suspend fun checkXProductPrice(
        request: CheckXProductPriceRequest
    ): CheckXProductPriceResult = withRetry()  {
        val res = eyeApi.checkXProductPrice(request)
        // The when branches are tried top to bottom, so each body()!! runs only after the
        // null-body branch has been passed.
        when {
            // A non-2xx status fails here, before the body is examined.
            !res.isSuccessful -> throw HttpException(res)
            res.body() == null -> throw HttpException(res)
            // The server answered but flagged failure, so the whole body goes into ApiThrowable.
            !res.body()!!.isSuccess -> throw ApiThrowable(res.body()!!)
            // A success flag with null data is still an error, thrown through the three-argument
            // ApiThrowable constructor.
            res.body()!!.data == null -> throw  ApiThrowable(res.body()!!, "", null)
            else -> res.body()!!.data!!
        }
    }

    /**
     * Same check sequence as checkXProductPrice, but against the queryXProductDetail endpoint.
     */
    suspend fun getXProductDetail(
        request: GetXProductDetailRequest
    ): GetXProductDetailResult = withRetry()  {
        val res = eyeApi.queryXProductDetail(request)
        when {
            !res.isSuccessful -> throw HttpException(res)
            res.body() == null -> throw HttpException(res)
            !res.body()!!.isSuccess -> throw ApiThrowable(res.body()!!)
            res.body()!!.data == null -> throw  ApiThrowable(res.body()!!, "", null)
            else -> res.body()!!.data!!
        }
    }

    /**
     * Same check sequence again, against the queryXProductSearch endpoint.
     */
    suspend fun getXProductSearch(
        request: GetXProductRequest
    ): GetXProductResult = withRetry()  {
        val res = eyeApi.queryXProductSearch(request)
        when {
            !res.isSuccessful -> throw HttpException(res)
            res.body() == null -> throw HttpException(res)
            !res.body()!!.isSuccess -> throw ApiThrowable(res.body()!!)
            res.body()!!.data == null -> throw  ApiThrowable(res.body()!!, "", null)
            else -> res.body()!!.data!!
        }
    }

}
