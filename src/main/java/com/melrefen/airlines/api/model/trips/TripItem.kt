/*
 * Holds one flight segment of a trip as Gson fills it from JSON, keyed by field name except where
 * @SerializedName sets the key. Because the class has a no-arg constructor, keys missing from the
 * JSON keep the initial values: null for most fields, false for the flags, and 1 for journeyType.
 */
package com.melrefen.airlines.api.model.trips

import com.google.gson.annotations.SerializedName

class TripItem {
    var acrossDay: String? = null
    var airplaneStyle: String? = null
    /**
     * Amounts such as taxes, fees and price stay as the received strings, so they must be parsed
     * before any arithmetic.
     */
    var airportTax: String? = null
    var arrPlace: String? = null
    var arrTime: String? = null
    var baggageAllowance: String? = null
    var baseCabin: String? = null
    var brandName: String? = null
    var cabinCode: String? = null
    var canChange = false
    var changeAmt: String? = null
    var changeFare: String? = null
    var changeFee: String? = null
    var changeInfo: String? = null
    var ctDesc: String? = null
    var ctFlight: List<ApiCtFlight>? = null

    /**
     * Filled from the JSON key "type", not "ctType".
     */
    @SerializedName("type")
    var ctType: String? = null
    var depPlace: String? = null
    var depStatus: String? = null
    /** The trip's nearness (DONE, SHORT, MIDDLE, ...): which trips get their status and check-in refreshed. */
    var depApproxStatus: String? = null
    var depTime: String? = null
    var dstAirport: String? = null
    var dstDate: String? = null
    var dstTerminal: String? = null
    var dstTime: String? = null
    var durTime: String? = null
    var expireTime: String? = null
    var expiryDate: String? = null
    var externalAirline = false
    var fareFamilyDTO: FareFamilyDTO? = null

    /**
     * The annotation fixes the key as "filterLuggage" even if the field is renamed.
     */
    @SerializedName("filterLuggage")
    var filterLuggage = false

    @SerializedName("filterReason")
    var filterReason: String? = null
    var flightNo: String? = null
    var flightType: String? = null
    var fuelTax: String? = null
    var ifsFlightUrl: String? = null
    var marketAirlineName: String? = null
    var meal: String? = null
    var ocFlightNo: String? = null
    var operateAirlineName: String? = null
    var operateCarrierCn: String? = null
    var orgAirport: String? = null
    var orgDate: String? = null
    var orgTerminal: String? = null
    var orgTime: String? = null
    var otherTax: String? = null
    var pnr: String? = null
    var price: String? = null
    var psgNum: String? = null
    var psgType: String? = null
    var refVal: String? = null
    var scheduleChange: String? = null
    var scheduleType: String? = null
    var segIndex: String? = null
    var segType: String? = null
    var share = false
    var showEBoardPass = false

    /**
     * Read from "oneTripType"; the private setter lets Gson set it by reflection while other code
     * can only read it.
     */
    @SerializedName("oneTripType")
    var stopType: String? = null
        private set
    var stop: String? = null
    var statusText: String? = null
    var ticketNo: String? = null
    var ticketState: String? = null

    /**
     * Same pattern as stopType: only deserialization or this class can assign it.
     */
    @SerializedName("tripType")
    var tripType: String? = null
        private set
    var transit: String? = null
    var unionType: String? = null
    var weekDay: String? = null
    var widebody = false
    var journeyType = 1
}
