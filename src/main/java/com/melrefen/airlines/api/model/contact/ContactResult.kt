package com.melrefen.airlines.api.model.contact

import com.google.gson.annotations.SerializedName

/**
 * Data of the contact list answer (`/user/contact/list`). Null when the "contacts" key is absent
 * or null.
 */
class ContactResult {
    @SerializedName("contacts")
    var contacts: List<Contact>? = null
}
