/*
 * Turns an address chosen on an H5 page into the booking's selected address by parsing the JSON,
 * mapping it and passing the result to applySelectedAddress.
 */
package com.melrefen.airlines.ui.flight.book

import com.google.gson.reflect.TypeToken
import com.melrefen.airlines.api.model.contact.DeleteFavorAddressInfo
import com.melrefen.airlines.h5.plugin.model.H5PageBackInfo
import com.zalnolia.hnairlib.wrap.GsonWrap

internal suspend fun BookFlightViewModel.setSelectedAddressJson(addressJson: String?) {
    runCatching {
        val parsedObject = addressJson?.let { json ->
            val type = object : TypeToken<H5PageBackInfo<DeleteFavorAddressInfo.FavorAddressInfo>>() {}.type
            GsonWrap.fromJsonType<H5PageBackInfo<DeleteFavorAddressInfo.FavorAddressInfo>>(json, type)
        }
        // Null input or a missing or non-positive id yields null, which is still applied; a parse
        // or mapping exception skips applySelectedAddress entirely.
        val favorAddress = parsedObject?.data?.takeIf { it.id != null && it.id!! > 0 }
        // Without a saved address id the selection is cleared
        favorAddress?.let { ojAddressMapper.map(it) }
    }.onSuccess {
        // Exceptions from applySelectedAddress are also swallowed.
        runCatching { applySelectedAddress(it) }
    }
}
