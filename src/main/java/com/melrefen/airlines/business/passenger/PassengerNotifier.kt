package com.melrefen.airlines.business.passenger

/**
 * The conditions a passenger query is made under: cash or points ticket, region, area type,
 * first segment date and whether the booking account is a flyer ("F") account.
 */
class PassengerNotifier private constructor(
    val isCash: Boolean,
    val isInter: Boolean,
    val areaType: String?,
    val flightDate: String?,
    val isFAccount: Boolean,
) {
    class Builder {
        private var isCash = true
        private var isInter = false
        private var areaType: String? = null
        private var flightDate: String? = null
        private var isFAccount = false

        fun isCash(isCash: Boolean) = apply { this.isCash = isCash }
        fun isInter(isInter: Boolean) = apply { this.isInter = isInter }
        fun areaType(areaType: String?) = apply { this.areaType = areaType }
        fun flightDate(flightDate: String?) = apply { this.flightDate = flightDate }
        fun isFAccount(isFAccount: Boolean) = apply { this.isFAccount = isFAccount }

        fun build() = PassengerNotifier(isCash, isInter, areaType, flightDate, isFAccount)
    }
}
