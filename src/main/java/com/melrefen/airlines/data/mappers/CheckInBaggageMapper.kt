package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.CheckInBaggageData
import com.melrefen.airlines.data.model.trips.CheckInBaggage
import javax.inject.Inject

/**
 * Copies the bag weight, count and tag fields unchanged.
 */
class CheckInBaggageMapper @Inject constructor() : Mapper<CheckInBaggageData.EsbResult.BagsData, CheckInBaggage> {
    override suspend fun map(input: CheckInBaggageData.EsbResult.BagsData): CheckInBaggage {
        return CheckInBaggage(
            weight = input.psrBagwht,
            count = input.psrBags,
            tags = input.psrBagtag,
        )
    }
}
