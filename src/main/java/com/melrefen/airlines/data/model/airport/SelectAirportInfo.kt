/*
 * Carries a chosen site between Android components as a Parcelable. Instances come either from an
 * Airport, through fromAirport, which delegates to buildFromAirport, or from separate values
 * through create. The two lazy properties are kept out of the parcel. A restored copy therefore
 * builds new Lazy objects and parses airportCode again the first time each value is read.
 */
package com.melrefen.airlines.data.model.airport

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectAirportInfo(
    val airportCode: String,
    val cityName: String?,
    val airportName: String?,
    val isInternationalFlight: Boolean,
    val displayName: String?,
    val countryCode: String?,
    val areaType: String?,
    val siteType: AirportSiteType
) : Parcelable {
    /**
     * 机场三字代码（如 TAO）
     */
    @IgnoredOnParcel
    @Transient
    val codeLazy = lazy { Airport.extractCode(airportCode) }

    /**
     * 机场三字代码+站点类型
     */
    @IgnoredOnParcel
    @Transient
    val codeAndSiteTypeLazy = lazy { with(Airport) { airportCode.parseCodeAndSiteType() } }

    companion object {
        @JvmStatic
        fun fromAirport(data: Airport): SelectAirportInfo {
            return buildFromAirport(data)
        }

        @JvmStatic
        fun create(
            cityName: String?,
            airportName: String?,
            airportCode: String,
            isInternationalFlight: Boolean,
            displayName: String?,
            countryCode: String?
        ): SelectAirportInfo {
            // create takes no areaType or siteType, so every result gets the fixed area constant
            // and the Airport type, even for a city or station code.
            return SelectAirportInfo(
                airportCode = airportCode,
                cityName = cityName,
                airportName = airportName,
                isInternationalFlight = isInternationalFlight,
                displayName = displayName,
                countryCode = countryCode,
                areaType = "__CN__",
                siteType = AirportSiteType.Airport
            )
        }

        fun buildFromAirport(data: Airport): SelectAirportInfo {
            // airportCode is filled from codeKey, and the lazy properties later parse that value.
            return SelectAirportInfo(
                airportCode = data.codeKey,
                cityName = data.city,
                airportName = data.name,
                isInternationalFlight = data.inter,
                displayName = data.displayName,
                countryCode = data.countryCode,
                areaType = data.areaType,
                siteType = data.siteType
            )
        }
    }
}
