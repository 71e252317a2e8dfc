/*
 * Fetches the address list from the contacts repository on the IO dispatcher and returns its first
 * entry as the default address.
 */
package com.melrefen.airlines.domain.contacts

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.contact.Address
import com.melrefen.airlines.data.repo.contacts.ContactsRepo
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject
import kotlin.Unit
import kotlinx.coroutines.withContext

class GetDefaultAddressCase @Inject constructor(
    private val repo: ContactsRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<Unit, Address>() {

    override suspend fun doWork(params: Unit): Address = withContext(dispatcherProvider.io) {
        // first() throws NoSuchElementException when the repository returns an empty list.
        repo.addressList().first()
    }
}
