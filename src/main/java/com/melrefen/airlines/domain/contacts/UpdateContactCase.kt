/*
 * Saves one contact through the contacts repository on the IO dispatcher.
 */
package com.melrefen.airlines.domain.contacts

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.contact.Contact
import com.melrefen.airlines.data.repo.contacts.ContactsRepo
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject
import kotlinx.coroutines.withContext

class UpdateContactCase @Inject constructor(
    private val repo: ContactsRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<UpdateContactCase.Params, Contact>() {

    data class Params(val contact: Contact)

    /**
     * The result is the Contact that saveContact returns, so callers should use it instead of the
     * instance they passed in.
     */
    override suspend fun doWork(params: Params): Contact =
        withContext(dispatcherProvider.io) { repo.saveContact(params.contact) }
}
