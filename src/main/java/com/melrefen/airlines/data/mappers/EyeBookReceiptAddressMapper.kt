/*
 * Copies a saved favourite address into a booking receipt address, field for field, with no checks
 * or defaults.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.book.BookReceiptAddress
import com.melrefen.airlines.api.model.contact.DeleteFavorAddressInfo.FavorAddressInfo
import javax.inject.Inject

class EyeBookReceiptAddressMapper @Inject constructor() : Mapper<FavorAddressInfo, BookReceiptAddress> {
    override suspend fun map(input: FavorAddressInfo): BookReceiptAddress {
        return with(input) {
            // Only the phone field is renamed, landing in mobile.
            BookReceiptAddress(
                name = name,
                mobile = phone,
                postCode = postcode,
                address = address
            )
        }
    }
}
