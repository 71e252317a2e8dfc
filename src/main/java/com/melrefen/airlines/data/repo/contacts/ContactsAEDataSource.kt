/*
 * Fetches and updates contacts through EyeApiService, converting between the app's Contact model
 * and the API's contact shape with two injected mappers. Each method runs its request and checks
 * inside withRetry. An unsuccessful HTTP response or a missing body raises HttpException. A body
 * whose isSuccess is false, or whose data is null, raises ApiThrowable. Only after those checks is
 * the payload mapped.
 */
package com.melrefen.airlines.data.repo.contacts

import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.api.model.contact.ContactResult
import com.melrefen.airlines.api.model.contact.UpdateContact
import com.melrefen.airlines.api.model.contact.UpdateContactResult
import com.melrefen.airlines.data.mappers.ContactToOJContactMapper
import com.melrefen.airlines.data.mappers.OJContactToContactMapper
import com.melrefen.airlines.data.mappers.forLists
import com.melrefen.airlines.data.model.contact.Contact
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import javax.inject.Inject
import retrofit2.HttpException

class ContactsAEDataSource
@Inject
constructor(
    private val eyeApiService: EyeApiService,
    private val ojContactToContactMapper: OJContactToContactMapper,
    private val contactToOJContactMapper: ContactToOJContactMapper,
) {
    // A null contacts list in the result maps to an empty list rather than an error.
    suspend fun contactList(): List<Contact> = withRetry {
        val response = eyeApiService.contactList()
        val mapContacts = ojContactToContactMapper.forLists()
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body() ?: throw HttpException(response)
        if (!body.isSuccess) throw ApiThrowable(body)
        val result: ContactResult = body.data ?: throw ApiThrowable(body, "", null)
        mapContacts(result.contacts.orEmpty())
    }

    // Returns the contact as the server sent it back, mapped anew, not the argument passed in.
    suspend fun updateContact(contact: Contact): Contact = withRetry {
        val response = eyeApiService.updateContact(UpdateContact(contactToOJContactMapper.map(contact)))
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body() ?: throw HttpException(response)
        if (!body.isSuccess) throw ApiThrowable(body)
        val result: UpdateContactResult = body.data ?: throw ApiThrowable(body, "", null)
        ojContactToContactMapper.map(result.contact)
    }
}
