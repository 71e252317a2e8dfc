package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.contact.Contact
import javax.inject.Inject

/**
 * Falls back to area code 86 when the area code is missing or blank.
 */
class OJContactToContactMapper @Inject constructor() : Mapper<Contact, com.melrefen.airlines.data.model.contact.Contact> {
    override suspend fun map(contact: Contact): com.melrefen.airlines.data.model.contact.Contact {
        return com.melrefen.airlines.data.model.contact.Contact(contact.id, contact.name,
            contact.areacode.orEmpty().let {
                // Null becomes empty through orEmpty, so null, empty and whitespace-only area
                // codes all map to "86".
                if (it.isBlank()) "86" else it
            },
            contact.mobile, contact.email, contact.contactCode, contact.isDefault)
    }
}
