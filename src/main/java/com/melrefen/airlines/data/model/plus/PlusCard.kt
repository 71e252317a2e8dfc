package com.melrefen.airlines.data.model.plus

/**
 * A Plus membership card of the user, as PlusCardToPlusCardMapper builds it from the API card.
 * [status] is the API's status code as text (see [PlusCardStatus]).
 */
data class PlusCard(
    val productId: String = "",
    val plusMgrName: String = "",
    val type: String = "",
    val status: String = "",
    val tagCode: String = "",
    val upgradeable: Boolean = false,
    val buyTime: String = "",
    val plusStartTime: String = "",
    val plusExpireTime: String = "",
    val amount: Double = 0.0,
    val orderId: String = "",
    val groupList: List<PlusCardGroup> = emptyList(),
    val usedDay: Int = 0,
    val refundable: Boolean = false,
    val id: String = "",
    val emd: String = "",
) {
    /** Activated and in force. */
    fun isValid(): Boolean = status == PlusCardStatus.ACTIVATED

    /** Neither expired nor refunded, so the card is still the user's (activated or not yet). */
    fun isAvailable(): Boolean =
        status == PlusCardStatus.NOT_ACTIVATED || status == PlusCardStatus.ACTIVATED

    /** The Plus 666 card: the one whose family list and no-show record are loaded. */
    fun isCurrent(): Boolean = tagCode == PlusTagCode.PLUS_666

    /** The Shunxin card, shown on its own membership tab. */
    fun isShunxin(): Boolean = tagCode == PlusTagCode.SHUNXIN

    /** A Plus membership card of the Plus tab, i.e. any card but the Shunxin card. */
    fun isPlusUser(): Boolean = !isShunxin()
}
