package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.contact.DeleteFavorAddressInfo.FavorAddressInfo
import com.melrefen.airlines.data.model.contact.Address
import javax.inject.Inject

/**
 * Maps a saved address from the OJ address list into the app's Address. A missing id becomes 0;
 * isDefault stays false here, as ContactsRepo marks the default from the last selected id.
 */
class OJAddressMapper @Inject constructor() : Mapper<FavorAddressInfo, Address> {
    override suspend fun map(input: FavorAddressInfo): Address {
        return Address(
            id = input.id ?: 0L,
            name = input.name,
            phone = input.phone,
            address = input.address,
            postCode = input.postcode,
        )
    }
}
