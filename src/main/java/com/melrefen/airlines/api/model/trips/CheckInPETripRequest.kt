package com.melrefen.airlines.api.model.trips

import androidx.annotation.Keep

/**
 * 值机换登机牌
 */
@Keep
data class CheckInPETripRequest(
/*票号 */
    val ticketNo: String,

/*身份证号 */
    val idCode: String,

    val airlineCode: String? = null,
)
