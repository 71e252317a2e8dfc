/*
 * Returns a copy of a flight query with its cache tag replaced.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest

fun QueryFlightRequest.withCacheTag(tag: FlightCacheTag): QueryFlightRequest =
    copy(tagForCache = tag)
