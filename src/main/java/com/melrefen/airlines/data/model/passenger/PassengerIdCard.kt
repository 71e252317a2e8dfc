/*
 * Passenger ID document model: ID type, number and optional expiry date, issuing country, source,
 * passenger code and info tags. It is Serializable, so it can be passed between components.
 */
package com.melrefen.airlines.data.model.passenger

import com.melrefen.airlines.data.model.IdType
import java.io.Serializable

data class PassengerIdCard @JvmOverloads constructor(
        @JvmField
        val id: Long,

        val idType: IdType,

        @JvmField
        val idNo: String,

        @JvmField
        val expirationDate: String? = null,

        @JvmField
        val issuingCountry: String? = null,

        val source: PassengerSource? = null,

        val psgCode: String? = null,

        val infoTag: List<InfoTag>? = null
) : Serializable {
    // 是否为受益人
    fun isBeneficiary(): Boolean = source == PassengerSource.BENEFICIARY || source == PassengerSource.COMBINE

    // 是否为大客户家属
    fun isCtFamily(): Boolean {
        // A null tag list yields false, the same as a list with no CT_FAMILY entry.
        return infoTag?.any { it == InfoTag.CT_FAMILY } ?: false
    }
}
