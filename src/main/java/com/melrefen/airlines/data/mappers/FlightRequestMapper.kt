/*
 * Rewrites the origin and destination fields of flight queries through Airport helpers. The stored
 * codes come from Airport.extractCode, and each city flag comes from Airport.startsWithCitySuffix.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.flight.MultiTripRequest
import com.melrefen.airlines.api.model.flight.MultiTripSeg
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.data.model.airport.Airport

internal fun normalizeExtractedMultiTripRequest(
    request: MultiTripRequest,
): MultiTripRequest = request.copy(
    segs = request.segs.map(::normalizeExtractedMultiTripSeg)
)

/**
 * Both helpers read the original seg fields, because copy evaluates its arguments before building
 * the new object, so argument order does not matter.
 */
internal fun normalizeExtractedMultiTripSeg(seg: MultiTripSeg): MultiTripSeg = seg.copy(
    orgCode = Airport.extractCode(seg.orgCode),
    isOrgCity = Airport.startsWithCitySuffix(seg.orgCode),
    dstCode = Airport.extractCode(seg.dstCode),
    isDstCity = Airport.startsWithCitySuffix(seg.dstCode),
)

/**
 * Single-trip counterpart of the segment rewrite, applying the same four-field rule to the request
 * itself.
 */
internal fun normalizeQueryFlightRequest(
    request: QueryFlightRequest,
): QueryFlightRequest = request.copy(
    orgCode = Airport.extractCode(request.orgCode),
    isOrgCity = Airport.startsWithCitySuffix(request.orgCode),
    dstCode = Airport.extractCode(request.dstCode),
    isDstCity = Airport.startsWithCitySuffix(request.dstCode),
)
