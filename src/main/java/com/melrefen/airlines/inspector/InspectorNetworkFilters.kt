/*
 * Applies the inspector's filter state to captured records. filter trims the URL query once, then
 * keeps a record only when all four matchers accept it. Each matcher treats its match-anything
 * value (blank query, ALL or null client) as accepting every record. Record order is preserved.
 */
package com.melrefen.airlines.inspector

import java.util.Locale

internal object InspectorNetworkFilters {
  fun filter(
    records: List<InspectorNetworkRecord>,
    state: InspectorNetworkFilterState,
  ): List<InspectorNetworkRecord> {
    val normalizedUrl = state.urlQuery.trim()
    return records.filter { record ->
      matchesUrl(record, normalizedUrl) &&
        matchesMethod(record, state.method) &&
        matchesStatus(record, state.status) &&
        matchesClient(record, state.client)
    }
  }

  /**
   * Case-insensitive substring match, so a query of "API/user" matches a URL containing
   * "api/user".
   */
  private fun matchesUrl(record: InspectorNetworkRecord, urlQuery: String): Boolean =
    urlQuery.isBlank() || record.url.contains(urlQuery, ignoreCase = true)

  private fun matchesClient(record: InspectorNetworkRecord, client: InspectorNetworkClient?): Boolean =
    client == null || record.client == client

  private fun matchesMethod(record: InspectorNetworkRecord, method: InspectorNetworkMethodFilter): Boolean {
    // Uppercased so a lowercase method string still matches its filter.
    val recordMethod = record.method.uppercase(Locale.ROOT)
    return when (method) {
      InspectorNetworkMethodFilter.ALL -> true
      InspectorNetworkMethodFilter.GET -> recordMethod == "GET"
      InspectorNetworkMethodFilter.POST -> recordMethod == "POST"
      InspectorNetworkMethodFilter.PUT -> recordMethod == "PUT"
      InspectorNetworkMethodFilter.DELETE -> recordMethod == "DELETE"
      // OTHER takes every method outside the four named ones, for example PATCH or HEAD.
      InspectorNetworkMethodFilter.OTHER -> recordMethod !in setOf("GET", "POST", "PUT", "DELETE")
    }
  }

  private fun matchesStatus(record: InspectorNetworkRecord, status: InspectorNetworkStatusFilter): Boolean {
    val statusCode = record.statusCode
    return when (status) {
      InspectorNetworkStatusFilter.ALL -> true
      // Records without a status code, such as calls that threw, never fall into a status range
      // bucket.
      InspectorNetworkStatusFilter.SUCCESS_2XX -> statusCode != null && statusCode in 200..299
      InspectorNetworkStatusFilter.CLIENT_4XX -> statusCode != null && statusCode in 400..499
      InspectorNetworkStatusFilter.SERVER_5XX -> statusCode != null && statusCode in 500..599
      // FAILED overlaps with the 4xx and 5xx buckets: a 404 matches both CLIENT_4XX and FAILED,
      // while a record with an error message but no status matches only FAILED.
      InspectorNetworkStatusFilter.FAILED -> record.errorMessage != null || (statusCode != null && statusCode >= 400)
    }
  }
}
