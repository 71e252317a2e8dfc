/*
 * Wraps the Contact.toOJContact extension in the Mapper interface so the conversion can be
 * injected.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.data.model.contact.Contact
import com.melrefen.airlines.api.model.contact.Contact as OJContact
import javax.inject.Inject

class ContactToOJContactMapper @Inject constructor() : Mapper<Contact, OJContact> {
    override suspend fun map(contact: Contact): OJContact {
        return contact.toOJContact()
    }
}
