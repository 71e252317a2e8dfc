package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.book.BookContact
import com.melrefen.airlines.api.model.contact.Contact
import javax.inject.Inject

/** The booking contact as the partner (EYE) booking and coupon requests send it. */
class EyeBookContactMapper @Inject constructor() : Mapper<Contact, BookContact> {

    override suspend fun map(input: Contact): BookContact = BookContact(
        id = input.id?.toString().orEmpty(),
        name = input.name,
        areaCode = input.areaCode,
        mobile = input.mobile,
        email = input.email,
        isDefault = input.isDefault,
        contactCode = input.contactCode,
    )
}
