/*
 * Forwards each X product request unchanged to BookGetXProductDataSource and returns its result.
 * It adds no caching, mapping or error handling, so HttpException and ApiThrowable from the data
 * source reach the caller as thrown.
 */
package com.melrefen.airlines.data.repo.book

import com.melrefen.airlines.api.eye.model.flight.CheckXProductPriceRequest
import com.melrefen.airlines.api.eye.model.flight.CheckXProductPriceResult
import com.melrefen.airlines.api.eye.model.flight.GetXProductDetailRequest
import com.melrefen.airlines.api.eye.model.flight.GetXProductDetailResult
import com.melrefen.airlines.api.eye.model.flight.GetXProductRequest
import com.melrefen.airlines.api.eye.model.flight.GetXProductResult
import javax.inject.Inject

class BookGetXProductRepo @Inject constructor(
    private val dataSource: BookGetXProductDataSource
) {

    suspend fun checkXProductPrice(
        request: CheckXProductPriceRequest
    ): CheckXProductPriceResult {
        return dataSource.checkXProductPrice(request)
    }

    /**
     * The repo uses query names for detail and search, while the data source uses get names for
     * the same calls.
     */
    suspend fun queryXProductDetail(
        request: GetXProductDetailRequest
    ): GetXProductDetailResult {
        return dataSource.getXProductDetail(request)
    }

    suspend fun queryXProductSearch(
        request: GetXProductRequest
    ): GetXProductResult {
        return dataSource.getXProductSearch(request)
    }
}
