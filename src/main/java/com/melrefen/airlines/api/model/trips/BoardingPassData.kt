/*
 * Holds a single nullable string, obj, null until assigned.
 */
package com.melrefen.airlines.api.model.trips

import androidx.annotation.Keep

@Keep
class BoardingPassData {
    var obj: String? = null
}
