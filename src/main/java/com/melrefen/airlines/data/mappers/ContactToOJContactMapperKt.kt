package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.data.model.contact.Contact
import com.melrefen.airlines.api.model.contact.Contact as OJContact

/**
 * Field-by-field copy. isDefault becomes default in the API model.
 */
fun Contact.toOJContact(): OJContact {
    return OJContact(
        id = id,
        name = name,
        areaCode = areaCode,
        mobile = mobile,
        email = email,
        default = isDefault,
        contactCode = contactCode,
    )
}
