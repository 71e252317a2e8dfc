/*
 * Reads address and contact lists through MoreApiService and maps them into app models. Both
 * methods follow one pattern inside withRetry. An HTTP failure or a null body throws
 * HttpException. A body not flagged isSuccess, or one lacking data, throws ApiThrowable. The
 * payload list is then passed through the mapper's forLists form.
 */
package com.melrefen.airlines.data.repo.contacts

import com.melrefen.airlines.api.MoreApiService
import com.melrefen.airlines.api.model.contact.AddressResult
import com.melrefen.airlines.api.model.contact.ContactResult
import com.melrefen.airlines.data.mappers.OJAddressMapper
import com.melrefen.airlines.data.mappers.OJContactToContactMapper
import com.melrefen.airlines.data.mappers.forLists
import com.melrefen.airlines.data.model.contact.Address
import com.melrefen.airlines.data.model.contact.Contact
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import javax.inject.Inject
import retrofit2.HttpException

class ContactsOJDataSource @Inject constructor(
    private val moreApiService: MoreApiService,
    private val ojAddressMapper: OJAddressMapper,
    private val ojContactToContactMapper: OJContactToContactMapper,
) {
    /**
     * Addresses come from AddressResult. A null addresses field yields an empty list, so callers
     * cannot tell it apart from a genuinely empty result.
     */
    suspend fun addressList(): List<Address> = withRetry {
        val response = moreApiService.addressList()
        val mapAddresses = ojAddressMapper.forLists()
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body() ?: throw HttpException(response)
        if (!body.isSuccess) throw ApiThrowable(body)
        val result: AddressResult = body.data ?: throw ApiThrowable(body, "", null)
        mapAddresses(result.addresses.orEmpty())
    }

    /**
     * Same checks as addressList, but on the contacts endpoint; a null contacts field likewise
     * gives an empty list.
     */
    suspend fun contactList(): List<Contact> = withRetry {
        val response = moreApiService.contactList()
        val mapContacts = ojContactToContactMapper.forLists()
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body() ?: throw HttpException(response)
        if (!body.isSuccess) throw ApiThrowable(body)
        val result: ContactResult = body.data ?: throw ApiThrowable(body, "", null)
        mapContacts(result.contacts.orEmpty())
    }
}
