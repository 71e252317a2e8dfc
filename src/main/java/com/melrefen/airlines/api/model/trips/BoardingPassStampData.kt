/*
 * Holds one nullable stamp image URL, null until assigned.
 */
package com.melrefen.airlines.api.model.trips

import androidx.annotation.Keep

@Keep
class BoardingPassStampData {
    var statusImgUrl: String? = null         //登机牌印章
}
