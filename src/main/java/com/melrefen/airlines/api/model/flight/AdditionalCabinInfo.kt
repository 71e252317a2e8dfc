/*
 * Mutable holder for a cabin's show flag, names, icon and info URLs.
 */
package com.melrefen.airlines.api.model.flight

class AdditionalCabinInfo {
    var isShow: Boolean = false

    var cabinName: String? = null

    var cabinSubName: String? = null

    var iconUrl: String? = null

    var infoUrl: String? = null
}
