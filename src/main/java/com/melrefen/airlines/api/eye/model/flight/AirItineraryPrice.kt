/*
 * Holds one priced fare option for an itinerary, filled by Gson from the JSON keys fixed in
 * @SerializedName, so a Kotlin property can be renamed freely but an annotation value cannot
 * change without breaking the mapping. Options nest: subPrices and morePrices hold further
 * AirItineraryPrice objects, so one response can form a tree of prices. The class is
 * Java-serializable, which also serializes every referenced object, so nested types such as Brand
 * and Benefit have to stay Serializable.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AirItineraryPrice : Serializable {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("showType")
    var showType: String? = null
        set(value) {
            field = value
        }

    @SerializedName("priceCategory")
    var priceCategory: String? = null

    @SerializedName("priceKey")
    var priceKey: String? = null

    @SerializedName("priceSource")
    var priceSource: String? = null

    /**
     * Because the class has a no-argument constructor, a response without the premium key leaves
     * this at false.
     */
    @SerializedName("premium")
    var isPremium = false

    @SerializedName("supplier")
    var supplier: String? = null
        set(value) {
            field = value
        }

    @SerializedName("owner")
    var owner: String? = null

    @SerializedName("brand")
    var brand: Brand? = null

    @SerializedName("fareFamilyCode")
    var fareFamilyCode: String? = null

    @SerializedName("productPolicyCode")
    var productPolicyCode: String? = null

    /**
     * The property name drops "Fare" from the JSON key minLowFareFamilyCode, so search by the key,
     * not the name.
     */
    @SerializedName("minLowFareFamilyCode")
    var minLowFamilyCode: String? = null

    @SerializedName("travelerPrices")
    var travelerPrices: List<TravelerPrice>? = null
        set(value) {
            field = value
        }

    @SerializedName("allowStandby")
    var allowStandby: String? = null

    @SerializedName("baggageAllowance")
    var baggageAllowance: Boolean = false

    /**
     * Read from the inventoryStatus key.
     */
    @SerializedName("inventoryStatus")
    var stockStatus: String? = null

    @SerializedName("fareFamilyName")
    var fareFamilyName: String? = null

    @SerializedName("optionTitle")
    var optionTitle: String? = null

    // 品牌说明(产品说明)
    @SerializedName("productProfile")
    var productDescName: String? = null

    @SerializedName("purchaseUserTags")
    var purchaseUserTags: List<String>? = null

    @SerializedName("benefits")
    var benefits: List<Benefit>? = null


    @SerializedName("serviceIds")
    var serviceIds: List<String>? = null

    /**
     * Elements are nullable, so a null entry in the JSON array arrives as null and code walking
     * the list must check each one.
     */
    @SerializedName("associatedAirItineraryPrice")
    var subPrices: List<AirItineraryPrice?>? = null

    @SerializedName("subAirItineraryPrice")
    var morePrices: List<AirItineraryPrice?>? = null

    // 选择权益
    @SerializedName("chooseRightTable")
    var chooseRightTable: List<ChooseRightTable?>? = null

    @SerializedName("flightBookingClasses")
    var flightBookingClasses: List<FlightBookingClass?>? = null

    @SerializedName("isMemberPrice")
    var hasMemberPrice = false

    @SerializedName("discount")
    var discount: String? = null

    @SerializedName("adtMemberPrice")
    var adtMemberPrice: String? = null

    @SerializedName("chdMemberPrice")
    var chdMemberPrice: String? = null

    @SerializedName("infMemberPrice")
    var infMemberPrice: String? = null

    @SerializedName("totalMemberPrice")
    var totalMemberPrice: String? = null

    @SerializedName("realName")
    var realName = false


}
