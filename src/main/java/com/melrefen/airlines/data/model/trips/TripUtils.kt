/*
 * Turns trip models into org.json objects: one passenger on one segment, a trip entity, and each
 * connecting flight. buildTripItemJson merges a TripPassenger with a TripItem and formats its
 * dates and times through HnaDateTimeFormatter. It nests one object per connecting flight, each
 * built by buildCtFlightJson. buildTripEntityJson writes only the flight number, departure date
 * and time, and origin and destination.
 */
package com.melrefen.airlines.data.model.trips

import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import org.json.JSONArray
import org.json.JSONObject

fun buildTripItemJson(item: TripItem, passenger: TripPassenger): JSONObject {
    // A null date or time stays null here, and org.json's put with a null value leaves the key
    // out.
    val flightDate: String? = item.orgDate?.format(HnaDateTimeFormatter.isoDateFormat)
    val flightTime: String? = item.orgTime?.format(HnaDateTimeFormatter.hourMinuteFormat)
    val dstDate: String? = item.dstDate?.format(HnaDateTimeFormatter.isoDateFormat)
    val dstTime: String? = item.dstTime?.format(HnaDateTimeFormatter.hourMinuteFormat)

    // With no connecting flights the array stays empty, so "ctFlight" is still written as [].
    val jsonArray = JSONArray()
    item.ctFlight?.let {
        it.forEach {
            jsonArray.put(buildCtFlightJson(it))
        }
    }

    return JSONObject().apply {
        put("idCode", passenger.idCode)
        put("idType", passenger.idType)
        put("ticketNo", passenger.ticketNo)
        put("passengerName", passenger.passengerName)
        put("surName", passenger.surname)
        put("givenName", passenger.givenName)
        put("pnr", passenger.pnr)

        put("baseCabin", passenger.cabinClass)
        put("cabinCode", passenger.cabinCode)
        // The operating flight number and carrier win over the marketing ones; "ocFlightNo" below
        // carries the operating number alone, even when null.
        put("flightNo", item.operateFlightNo ?: item.flightNo)
        put("airlineCode", item.operateCarrierCn ?: item.airlineCode)
        put("segIndex", item.segIndex)
        put("flightDate", flightDate)
        put("flightTime", flightTime)
        put("orgCode", item.orgCode)
        put("orgName", item.orgName)
        put("dstCode", item.dstCode)
        put("dstName", item.dstName)
        put("ocFlightNo", item.operateFlightNo)

        // The template prints a null part as "null": a known date with a null flightTime gives the
        // date followed by " null".
        put("etdLocal", "$flightDate $flightTime")
        put("etaLocal", "$dstDate $dstTime")

        put("journeyType", item.tripType)
        put("type", item.ctType)
        put("ctDesc", item.ctDesc)
        put("ctFlight", jsonArray)
    }
}

fun buildTripEntityJson(entity: TripEntity): JSONObject {
    return JSONObject().apply {
        put("flightNo", entity.flightNo)
        put("flightDate", entity.orgDate?.format(HnaDateTimeFormatter.isoDateFormat))
        put("flightTime", entity.orgTime?.format(HnaDateTimeFormatter.hourMinuteFormat))
        put("orgCode", entity.orgCode)
        put("orgName", entity.orgName)
        put("dstCode", entity.dstCode)
        put("dstName", entity.dstName)
    }
}

/**
 * CtFlight fields are copied as they are, with no date or time formatting.
 */
fun buildCtFlightJson(ctFlight: CtFlight): JSONObject {
    val ctFlightJson = JSONObject().apply {
        put("flightNo", ctFlight.flightNo)
        put("dstAirport", ctFlight.dstAirport)
        put("orgAirport", ctFlight.orgAirport)
        put("ticketNo", ctFlight.ticketNo)
        put("orgTime", ctFlight.orgTime)
        put("dstTime", ctFlight.dstTime)
        put("orgDate", ctFlight.orgDate)
        put("dstDate", ctFlight.dstDate)
        put("cabinCode", ctFlight.cabinCode)
        put("cabinName", ctFlight.cabinName)
        put("dstName", ctFlight.dstName)
        put("orgName", ctFlight.orgName)
    }
    return ctFlightJson
}
