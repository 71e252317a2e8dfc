/*
 * Converts a basic flight segment into the origin/destination entry of a go-flight request. The
 * local departure date is formatted with HnaDateTimeFormatter.isoDateFormat, and the codes,
 * airline and owner are copied unchanged.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.flight.GoFlightRequest
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.flight.FlightSegmentBasic
import javax.inject.Inject

class FlightSegmentBasicToEyeFlightOrgDstMapper @Inject constructor() : Mapper<FlightSegmentBasic, GoFlightRequest.OrgDst> {
    override suspend fun map(value: FlightSegmentBasic): GoFlightRequest.OrgDst {
        return GoFlightRequest.OrgDst(
            orgDate = value.depLocalDate.format(HnaDateTimeFormatter.isoDateFormat),
            orgCode = value.orgCode,
            dstCode = value.dstCode,
            airline = value.airline,
            owner = value.owner,
        )
    }
}
