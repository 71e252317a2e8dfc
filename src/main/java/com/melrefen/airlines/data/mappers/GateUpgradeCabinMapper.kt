package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.UpgradeCabinData
import com.melrefen.airlines.data.model.trips.GateUpgradeCabin

class GateUpgradeCabinMapper : Mapper<UpgradeCabinData.GateUgrade, GateUpgradeCabin> {
    /**
     * Only the order number and status are carried over.
     */
    override suspend fun map(ugrade: UpgradeCabinData.GateUgrade) = GateUpgradeCabin(
        orderNo = ugrade.orderNo,
        status = ugrade.status,
    )
}
