/*
 * Converts an API PlusCard and its groups into the data model, replacing each missing value with a
 * default: an empty string for text, false for flags, 0.0 for the amount and 0 for used days.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.plus.PlusCard as ApiPlusCard
import com.melrefen.airlines.api.eye.model.plus.PlusCardGroup as ApiPlusCardGroup
import com.melrefen.airlines.data.model.plus.PlusCard
import com.melrefen.airlines.data.model.plus.PlusCardGroup
import javax.inject.Inject

class PlusCardToPlusCardMapper @Inject constructor() : Mapper<ApiPlusCard, PlusCard> {
    override suspend fun map(value: ApiPlusCard): PlusCard {
        return PlusCard(
            productId = value.productId.orEmpty(),
            plusMgrName = value.plusMgrName.orEmpty(),
            type = value.type.orEmpty(),
            status = value.status?.toString().orEmpty(),
            tagCode = value.tagCode.orEmpty(),
            upgradeable = value.upgradeable ?: false,
            buyTime = value.buyTime.orEmpty(),
            plusStartTime = value.plusStartTime.orEmpty(),
            plusExpireTime = value.plusExpireTime.orEmpty(),
            amount = value.amount ?: 0.0,
            orderId = value.orderId.orEmpty(),
            groupList = value.groupList.orEmpty().map { it.toPlusCardGroup() },
            usedDay = value.usedDay ?: 0,
            refundable = value.refundable ?: false,
            id = value.id.orEmpty(),
            emd = value.emd.orEmpty()
        )
    }

    /**
     * Every missing group field becomes an empty string.
     */
    private fun ApiPlusCardGroup.toPlusCardGroup(): PlusCardGroup {
        return PlusCardGroup(
            groupName = groupName.orEmpty(),
            upgradeRule = upgradeRule.orEmpty(),
            transferRule = transferRule.orEmpty(),
            groupCode = groupCode.orEmpty()
        )
    }
}
