/*
 * Copies a family member record from the API model to PlusFamilyMember, turning each null string
 * into an empty string and a null tag code list into an empty list.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.plus.PlusFamilyMemberApi
import com.melrefen.airlines.data.model.plus.PlusFamilyMember
import javax.inject.Inject

/**
 * 亲友信息 Mapper
 */
class PlusFamilyMemberMapper @Inject constructor() : Mapper<PlusFamilyMemberApi, PlusFamilyMember> {

    override suspend fun map(value: PlusFamilyMemberApi): PlusFamilyMember {
        // relationShipId is filled from the API's relationShip field, not from relationShipName.
        return PlusFamilyMember(
            id = value.id.orEmpty(),
            airline = value.airline.orEmpty(),
            binderUserId = value.binderUserId.orEmpty(),
            binderName = value.binderName.orEmpty(),
            householderUserId = value.householderUserId.orEmpty(),
            relationShipId = value.relationShip.orEmpty(),
            relationShipName = value.relationShipName.orEmpty(),
            bindingStatus = value.bindingStatus.orEmpty(),
            bindingStatusName = value.bindingStatusName.orEmpty(),
            tagCodeList = value.tagCodeList.orEmpty()
        )
    }
}
