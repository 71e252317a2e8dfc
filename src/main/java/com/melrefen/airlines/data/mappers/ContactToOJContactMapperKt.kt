/*
 * Converts a data-layer Contact into the API Contact. The only renamed field is areaCode, which is
 * written to the API's areacode parameter.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.data.model.contact.Contact
import com.melrefen.airlines.api.model.contact.Contact as OJContact

/**
 * Field-by-field copy into the API model.
 */
fun Contact.toOJContact(): OJContact {
    return OJContact(
        id = id,
        name = name,
        areacode = areaCode,
        mobile = mobile,
        email = email,
        isDefault = isDefault,
        contactCode = contactCode,
    )
}
