/*
 * Fetches verification configuration from one of two data sources, chosen by a flag in the
 * parameters. The air-eye path turns the request's go and return price keys into an
 * EyeVerifyConfigRequest. The other path passes the request through unchanged. Both paths return
 * the data source's ApiResponse as is, through the ResultUseCase doWork hook.
 */
package com.melrefen.airlines.domain.order

import com.melrefen.airlines.api.model.order.EyeVerifyConfigRequest
import com.melrefen.airlines.api.model.order.VerifyConfigRequest
import com.melrefen.airlines.api.model.order.VerifyConfigResult
import com.melrefen.airlines.data.repo.order.EyeVerifyConfigDataSource
import com.melrefen.airlines.data.repo.order.VerifyConfigDataSource
import com.melrefen.airlines.domain.ResultUseCase
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import javax.inject.Inject

class VerifyConfigCase @Inject constructor(
    private val verifyConfigDataSource: VerifyConfigDataSource,
    private val eyeVerifyConfigDataSource: EyeVerifyConfigDataSource,
) : ResultUseCase<VerifyConfigCase.Params, ApiResponse<VerifyConfigResult>>() {

    /**
     * Nested params separate from the package-level Params. The shared request serves both paths,
     * and isAirEye selects the path.
     */
    data class Params(
        val request: VerifyConfigRequest,
        val isAirEye: Boolean,
    )

    override suspend fun doWork(params: Params): ApiResponse<VerifyConfigResult> {
        with(params) {
            return if (isAirEye) {
                // Only goPPKey and rtPPKey are carried over, as goPriceKey and rtPriceKey. Every
                // other request field is dropped on this path.
                eyeVerifyConfigDataSource.verifyConfig(
                    EyeVerifyConfigRequest(
                        goPriceKey = request.goPPKey,
                        rtPriceKey = request.rtPPKey,
                    )
                )
            } else {
                verifyConfigDataSource.verifyConfig(request)
            }
        }
    }
}
