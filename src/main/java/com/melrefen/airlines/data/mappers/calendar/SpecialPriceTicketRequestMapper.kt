/*
 * Turns a special price ticket query into the eye request. Both dates are reformatted from compact
 * form to ISO form, and the route codes and city flags are copied.
 */
package com.melrefen.airlines.data.mappers.calendar

import com.melrefen.airlines.api.eye.model.calendar.EyeSpecialPriceTicketRequest
import com.melrefen.airlines.api.model.flight.QuerySpecialPriceTicketRequest
import com.melrefen.airlines.data.mappers.SyncMapper
import com.zalnolia.hnairlib.util.DateUtil
import javax.inject.Inject

class SpecialPriceTicketRequestMapper @Inject constructor() :
  SyncMapper<QuerySpecialPriceTicketRequest, EyeSpecialPriceTicketRequest> {

  fun map(request: QuerySpecialPriceTicketRequest): EyeSpecialPriceTicketRequest {
    // 转换查询日期的格式
    val fromDate = DateUtil.formatIsoDate(DateUtil.parseCompactDate(request.fromDate))
    val toDate = DateUtil.formatIsoDate(DateUtil.parseCompactDate(request.toDate))
    // Inside run, the unqualified isOrgCity, dstCode and isDstCity are the request's own
    // properties. Arguments are positional, so their order must match the constructor.
    return request.run {
      EyeSpecialPriceTicketRequest(
        request.orgCode,
        fromDate,
        toDate,
        isOrgCity,
        dstCode,
        isDstCity
      )
    }
  }
}
