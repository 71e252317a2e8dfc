/*
 * Fetches the contacts from the repository on the IO dispatcher and returns the one flagged as
 * default, falling back to the first contact.
 */
package com.melrefen.airlines.domain.contacts

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.contact.Contact
import com.melrefen.airlines.data.repo.contacts.ContactsRepo
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject
import kotlin.Unit
import kotlinx.coroutines.withContext

class GetDefaultContactCase @Inject constructor(
    private val repo: ContactsRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<Unit, Contact>() {

    override suspend fun doWork(params: Unit): Contact = withContext(dispatcherProvider.io) {
        val contacts = repo.getAeContacts()
        // When several contacts are flagged, find returns the earliest one. An empty list makes
        // first() throw NoSuchElementException.
        contacts.find { it.isDefault } ?: contacts.first()
    }
}
