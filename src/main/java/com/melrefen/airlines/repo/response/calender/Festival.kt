package com.melrefen.airlines.repo.response.calender

import java.io.Serializable

/**
 * One marked day of the calendar: its date ([day], yyyyMMdd or MMdd), a short [tag] such as
 * "休" or "班", and the holiday's [name].
 */
class Festival : Serializable {
    var day: String? = null
    var tag: String? = null
    var name: String? = null
}
