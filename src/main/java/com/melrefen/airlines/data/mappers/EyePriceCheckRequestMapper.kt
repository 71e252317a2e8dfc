/*
 * Builds a price-check request from a verify-price request. The flight price ids come from
 * buildSearchKeys, using the search id, the flight id, the outbound and return keys, and the
 * international flag. The trip type and the benefit product list depend on which optional fields
 * are present.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.book.BenefitProduct
import com.melrefen.airlines.api.eye.model.book.PriceCheckRequest
import com.melrefen.airlines.api.model.book.VerifyPriceRequest
import javax.inject.Inject

class EyePriceCheckRequestMapper @Inject constructor() : Mapper<VerifyPriceRequest, PriceCheckRequest> {
    override suspend fun map(from: VerifyPriceRequest): PriceCheckRequest {
        return PriceCheckRequest(
            flightPriceIds = buildSearchKeys(
                from.eyeSearchId,
                from.flightId,
                listOf(from.goPPKey, from.rtPPKey),
                from.isInternational
            ),
            type = if (from.rtPPKey != null) "RT" else "OW",
            benefitProducts = from.chooseRights?.map { chooseRight ->
                BenefitProduct(
                    index = chooseRight.tripIndex,
                    id = chooseRight.eyeId.orEmpty(),
                    code = chooseRight.code
                )
            },
            priceKeys = from.priceKeys,
            priceSource = from.priceSource,
            specialZone = from.specialZone
        )
    }
}
