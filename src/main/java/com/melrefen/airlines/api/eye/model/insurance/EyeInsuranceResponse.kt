/*
 * Models the insurance reply as Gson reads it, as a list of origin-destination entries, each
 * holding itineraries. Each itinerary carries insurance products both as a flat list and as titled
 * groups. Each group nests its own sub-insurance list, and an insurance item may carry a groupId.
 * The nested classes are plain immutable holders with no logic.
 */
package com.melrefen.airlines.api.eye.model.insurance

import com.google.gson.annotations.SerializedName

/**
 * With no default for its only parameter there is no no-arg constructor, so Gson allocates the
 * object directly and originDestinations stays null when the key is missing.
 */
class EyeInsuranceResponse(
    @SerializedName("originDestinations")
    val originDestinations: List<OriginDestinations>?
) {

    class OriginDestinations(
        @SerializedName("origin")
        val origin: String? = null,

        @SerializedName("oldOrigin")
        val oldOrigin: String? = null,

        @SerializedName("originName")
        val originName: String? = null,

        @SerializedName("destination")
        val destination: String? = null,

        @SerializedName("oldDestination")
        val oldDestination: String? = null,

        @SerializedName("departureDate")
        val departureDate: String? = null,

        @SerializedName("departureDates")
        val departureDates: List<String>? = null,

        @SerializedName("airItineraries")
        val airItineraries: List<AirItineraries>? = null
    )

    /**
     * Only the insurance lists become objects; stopCitys, flightSegments and airItineraryPrices
     * are read as plain strings, and Gson rejects a JSON array or object for them.
     */
    class AirItineraries(
        @SerializedName("id")
        val id: String? = null,

        @SerializedName("duration")
        val duration: String? = null,

        @SerializedName("arrivalOffset")
        val arrivalOffset: String? = null,

        @SerializedName("itineraryType")
        val itineraryType: String? = null,

        @SerializedName("virtualFlightNumber")
        val virtualFlightNumber: String? = null,

        @SerializedName("overnight")
        val overnight: String? = null,

        @SerializedName("stopCitys")
        val stopCitys: String? = null,

        @SerializedName("flightSegments")
        val flightSegments: String? = null,

        @SerializedName("airItineraryPrices")
        val airItineraryPrices: String? = null,

        @SerializedName("insurances")
        val insurances: List<Insurances>? = null,

        @SerializedName("insuranceGroups")
        val insuranceGroups: List<InsurancesGroup>? = null,

        @SerializedName("airline")
        val airline: String? = null
    )

    /**
     * groupId is the only non-null property here; Gson still leaves it null if the key is absent.
     */
    class InsurancesGroup(
        @SerializedName("des")
        val des: String? = null,

        @SerializedName("groupId")
        val groupId: String,

        @SerializedName("helpUrl")
        val helpUrl: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("subInsurances")
        val subInsurances: List<Insurances>? = null
    )

    /**
     * Gson does not enforce these non-null Kotlin types. A missing key leaves a String null and an
     * Int or Boolean at 0 or false, and the null defaults go unused because the required
     * parameters rule out a no-arg constructor.
     */
    class Insurances(
        @SerializedName("offerItemID")
        val offerItemID: String,

        @SerializedName("code")
        val code: String,

        @SerializedName("name")
        val name: String,

        @SerializedName("saleAmount")
        val saleAmount: Int,

        @SerializedName("des")
        val des: String,

        @SerializedName("helpUrl")
        val helpUrl: String,

        @SerializedName("segCount")
        val segCount: Int,

        @SerializedName("selected")
        val selected: Boolean,

        @SerializedName("gid")
        val gid: String,

        @SerializedName("groupId")
        val groupId: String? = null,

        @SerializedName("effectivePeriodUnit")
        val effectivePeriodUnit: String? = null,

        @SerializedName("effectivePeriod")
        val effectivePeriod: String? = null,

        @SerializedName("insLevelName")
        val insLevelName: String? = null
    )
}
