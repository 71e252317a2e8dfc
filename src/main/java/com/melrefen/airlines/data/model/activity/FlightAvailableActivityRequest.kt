package com.melrefen.airlines.data.model.activity

/**
 * Asks which activities apply to the flights of one search: [key] is the search's shopping
 * response id (the key the answer is stored under), [specialZone] the search's special zone.
 */
data class FlightAvailableActivityRequest(
    val key: String,
    val specialZone: String? = null,
) {
    val searchKey: String get() = key
}

/** No activities for the search [this]: what observers get when the query fails. */
fun String.emptyActivitiesPair(): Pair<String, Map<String, List<AvailableActivity>>> = this to emptyMap()
