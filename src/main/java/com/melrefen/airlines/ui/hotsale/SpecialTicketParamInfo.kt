/*
 * Holds a selected airport, a selected destination airport and a list of special price tickets,
 * all mutable and nullable.
 */
package com.melrefen.airlines.ui.hotsale

import com.melrefen.airlines.api.model.flight.QuerySpecialPriceTicketInfo
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.zalnolia.hnairlib.bean.BeanEntity

class SpecialTicketParamInfo : BeanEntity {
    var selectAirportInfo: SelectAirportInfo? = null
    var selectDstAirportInfo: SelectAirportInfo? = null
    var specialPriceTicketInfos: List<QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo>? = null

    constructor()

    /**
     * Delegates to the empty constructor, which leaves every field null, then sets only the
     * airport and tickets. selectDstAirportInfo stays null until it is assigned directly.
     */
    constructor(
        selectAirportInfo: SelectAirportInfo?,
        specialPriceTicketInfos: List<QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo>?,
    ) : this() {
        this.selectAirportInfo = selectAirportInfo
        this.specialPriceTicketInfos = specialPriceTicketInfos
    }
}
