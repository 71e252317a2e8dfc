/*
 * Verifies a mile-booking price through VerifyPriceRepo and unwraps the ApiResponse, so callers
 * receive JifenVerifyPriceInfo directly. Null optional keys in Params are sent as empty strings.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.api.model.book.JifenVerifyPriceInfo
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.repo.book.VerifyPriceRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class MileVerifyPriceCase
@Inject constructor(
    private val verifyPriceRepo: VerifyPriceRepo,
) {
    data class Params(
        val shoppingKey: String,
        val goPPKey: String,
        val rtPPKey: String?,
        val ojKey: String?,
        val accountType: String?
    )

    fun verifyPrice(params: Params): Flow<Result<JifenVerifyPriceInfo>> {
        return verifyPriceRepo.verifyJifenPrice(
            params.shoppingKey,
            params.goPPKey,
            params.rtPPKey.orEmpty(),
            params.ojKey.orEmpty(),
            params.accountType.orEmpty()
        ).map { result ->
            when (result) {
                is Result.Error -> {
                    // Errors pass through unchanged as a copy.
                    result.copy()
                }

                Result.Loading -> Result.Loading
                is Result.Success -> {
                    val info = result.data.data
                    // A success without data is turned into an Error with a fixed message, so a
                    // Success emitted here always carries non-null info.
                    if (info == null) {
                        Result.Error("价格信息为空")
                    } else {
                        Result.Success(info)
                    }
                }
            }
        }
    }
}
