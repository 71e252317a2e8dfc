/*
 * Bundles related Insurance products under one title, price and help link. The group has its own
 * checked flag, apart from each member's flags.
 */
package com.melrefen.airlines.api.model.insurance

data class InsuranceGroup(//航旅保险组
    var des: String? = null,
    var groupId: String? = null,
    var helpUrl: String? = null,
    var title: String? = null,
    var price: String? = null,
    var isChecked: Boolean = false,
    var subInsurances: List<Insurance>? = null
) {

    companion object {
        const val TYPE_TRAVEL_INS = "TRAVEL_INS"//旅游险

        /**
         * The value is "FLIGHTACC_INS", with no underscore between FLIGHT and ACC, unlike the
         * constant's name.
         */
        const val TYPE_FLIGHT_ACC_INS = "FLIGHTACC_INS"//航意险
        const val TYPE_REFUND_INS = "REFUND_INS"//退票险
        const val TYPE_FLIGHT_COMPOSITE_INS = "COMPOSITE_INS"
    }
}
