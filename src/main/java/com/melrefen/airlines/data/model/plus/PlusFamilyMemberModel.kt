package com.melrefen.airlines.data.model.plus

/**
 * A family member bound to (or invited into) the user's Plus family, as PlusFamilyMemberMapper
 * builds it from the API member.
 */
data class PlusFamilyMember(
    val id: String = "",
    val airline: String = "",
    val binderUserId: String = "",
    val binderName: String = "",
    val householderUserId: String = "",
    val relationShipId: String = "",
    val relationShipName: String = "",
    val bindingStatus: String = "",
    val bindingStatusName: String = "",
    val tagCodeList: List<String> = emptyList(),
) {
    /** Counted among the pending invitations: invited but not yet bound. */
    fun isCounted(): Boolean = bindingStatus == PlusFamilyBindingStatus.PENDING
}
