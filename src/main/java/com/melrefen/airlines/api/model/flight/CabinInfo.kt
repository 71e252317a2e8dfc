/*
 * Cabin details split by passenger category: adults, children and infants each get their own
 * baggage table, and adults and children their own service condition, alongside checked baggage,
 * parent cabin and fare family.
 */
package com.melrefen.airlines.api.model.flight

import com.google.gson.annotations.SerializedName

class CabinInfo {
    var baggageTable: BaggageTable? = null
    var chdBaggageTable: BaggageTable? = null
    var chdServiceCondition: ServiceCondition? = null
    var checkedBaggage: Int? = null
    @SerializedName("fareFamily")
    var fareFamily: FareFamily? = null
        /**
         * No code in the class assigns fareFamily, so it can be filled only by Gson reading the
         * fareFamily key.
         */
        private set
    var infBaggageTable: BaggageTable? = null
    var infServiceCondition: ServiceCondition? = null
    var parentCabin: String? = null
    var serviceCondition: ServiceCondition? = null
}
