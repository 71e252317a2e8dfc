/*
 * Merges itinerary lists by flightKey so that a flight present in both lists appears once, taken
 * from the first (main) list. The main list is kept whole and in order. The other list's unmatched
 * itineraries follow in their own order; they are found by indexing that list by key and removing
 * every key the main list contains. mergeFlightsBySource chooses which source's list is main.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.flight.AirItinerary

/**
 * 将 firstFlights 和 secondFlights 合并.
 * @param secondFlights 第二次返回的航班列表(同一航班以第一次为准).
 * @param firstFlights 第一次返回的航班列表.
 */
fun mergeFlightLists(
    secondFlights: List<AirItinerary>,
    firstFlights: List<AirItinerary>,
): List<AirItinerary> {
    val mergeFlights = mutableListOf<AirItinerary>()

    // With either list empty no indexing happens, so duplicate keys inside secondFlights are all
    // kept here.
    if (firstFlights.isEmpty() || secondFlights.isEmpty()) {
        mergeFlights.addAll(firstFlights)
        mergeFlights.addAll(secondFlights)
    } else {
        // 按 flightKey 建立索引
        val map = secondFlights.associateBy {
            it.flightKey
        }
        // 剩余未匹配的 secondFlights
        val unmatchedSecondFlights = map.toMutableMap()
        // Indexing by flightKey keeps secondFlights order, and a later itinerary wins a repeated
        // key; each first-list key is removed, so only unmatched ones remain.
        firstFlights.forEach { firstFlight ->
            firstFlight.flightKey.also {
                "firstFlight:$it"
            }
            unmatchedSecondFlights.remove(firstFlight.flightKey)?.also {
                "matchKey ✅:${firstFlight.flightKey}"
            }
        }
        mergeFlights.addAll(firstFlights)
        "unmatch secondFlights:${unmatchedSecondFlights.keys}"
        // Example: first [A, B] and second [B', C] give [A, B, C]; B' is dropped as matched.
        mergeFlights.addAll(unmatchedSecondFlights.values)
    }
    "mergeFlights:${mergeFlights.size}"
    "firstFlights:${firstFlights.size}"
    "secondFlights:${secondFlights.size}" + "/${secondFlights.size}"

    return mergeFlights
}

/**
 * 将 secondFlights 未匹配的添加到 mainList 中.
 */
fun mergeUnmatchedFlights(
    mainFlights: List<AirItinerary>,
    secondFlights: List<AirItinerary>,
): List<AirItinerary> {
    // 按 flightKey 建立索引
    val map = secondFlights.associateBy {
        it.flightKey
    }
    // 剩余未匹配的 secondFlights
    val unmatchedSecondFlights = map.toMutableMap()
    mainFlights.forEach {
        it.flightKey.also { flightKey ->
            "main(${it.apiSource})"
        }
        unmatchedSecondFlights.remove(it.flightKey)?.also {
            "matchKey ✅:${it.flightKey}"
        }
    }

    unmatchedSecondFlights.values.forEach {
            unmatchKey ->
        "secondFlights(${unmatchKey.apiSource})"
        unmatchKey.flightKey.also {
            "unmatchKey ❌:$it"
        }
    }

    // An empty mainFlights yields secondFlights deduplicated by flightKey.
    return (mainFlights + unmatchedSecondFlights.values)
}

/**
 * 合并两个航班列表，将次列表中未匹配的航班添加到主列表中.
 * @param ascending true EyeFlights as head, false OjFlights as head.
 */
fun mergeFlightsBySource(
    ojFlights: List<AirItinerary>,
    eyeFlights: List<AirItinerary>,
    ascending: Boolean,
): List<AirItinerary> {
    // ascending true makes eyeFlights the main list, so its itineraries lead and win shared keys;
    // false does the same for ojFlights.
    val mergeFlights = if (ascending) {
        mergeUnmatchedFlights(eyeFlights, ojFlights)
    } else {
        mergeUnmatchedFlights(ojFlights, eyeFlights)
    }

    "mergeFlights:${mergeFlights.size}"

    "eyeFlights:${mergeFlights.count { it.apiSource == ApiSource.EYE }}" + "/${eyeFlights.size}"

    "ojFlights:${mergeFlights.count { it.apiSource == ApiSource.OJ }}" + "/${ojFlights.size}" + "}"

    return mergeFlights
}
