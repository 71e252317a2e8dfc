/*
 * Copies an upgrade record's order number and status into a GateUpgradeCabin, with no other
 * transformation.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.UpgradeCabinData
import com.melrefen.airlines.data.model.trips.GateUpgradeCabin
import javax.inject.Inject

class GateUpgradeCabinMapper @Inject constructor() : Mapper<UpgradeCabinData.GateUgrade, GateUpgradeCabin> {
    override suspend fun map(ugrade: UpgradeCabinData.GateUgrade) = GateUpgradeCabin(
        orderNo = ugrade.orderNo,
        status = ugrade.status,
    )
}
