/*
 * Fetches wallet balance information for the given Source tag. The response body is returned only
 * when the HTTP status is 2xx and the body's isSuccess flag is true. Otherwise the method throws,
 * and all of this runs inside withRetry.
 */
package com.melrefen.airlines.data.repo.order

import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.api.eye.model.order.WalletResponse
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import retrofit2.HttpException
import retrofit2.http.Tag
import javax.inject.Inject

class GetWalletBalanceInfoDataSource @Inject constructor(
    val eyeApiService: EyeApiService,
) {
    suspend fun walletBalanceInfo(@Tag source: Source?): ApiResponse<WalletResponse> {
        return withRetry {
            eyeApiService.walletBalanceInfo(source).run {
                if (!isSuccessful) {
                    throw HttpException(this)
                } else {
                    // A body that reports failure is carried inside ApiThrowable so the caller can
                    // inspect it. A null body throws HttpException built from the response.
                    body()?.run {
                        if (this.isSuccess) {
                            this
                        } else {
                            throw ApiThrowable(this)
                        }
                    } ?: throw HttpException(this)
                }
            }
        }
    }
    }
