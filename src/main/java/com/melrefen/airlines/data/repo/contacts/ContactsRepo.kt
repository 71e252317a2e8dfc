/*
 * Serves contact and address data from two sources plus a preferences store. Contacts are read
 * from and saved through the AE source. Addresses come from the OJ source and are re-flagged so
 * that only the one whose id equals the stored last-selected contact id is default, then sorted
 * with that address first.
 */
package com.melrefen.airlines.data.repo.contacts

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import com.melrefen.airlines.data.model.contact.Address
import com.melrefen.airlines.data.model.contact.Contact
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class ContactsRepo @Inject constructor(
    private val ojDataSource: ContactsOJDataSource,
    private val aeDataSource: ContactsAEDataSource,
    private val dataStore: DataStore<Preferences>
) {

    companion object {
        /**
         * Stored as a Long; while nothing is stored under it, getLastSelectedContactId returns
         * null and no address is marked default.
         */
        private val LAST_SELECTED_CONTACT_ID_KEY =
            longPreferencesKey("KEY_LAST_SELECTED_CONTACT_ID")

    }

    suspend fun getAeContacts() =
        aeDataSource.contactList()


    suspend fun addressList(): List<Address> {
        return ojDataSource.addressList()
            .map { addressData ->
                // The last selected id is read again for every address
                val lastSelectedContactId = getLastSelectedContactId()
                addressData.copy(
                    isDefault = lastSelectedContactId != null && addressData.id == lastSelectedContactId
                )
            }
            .sortedWith(
                compareByDescending<Address> { item ->
                    item.isDefault
                }.thenByDescending { item ->
                    item.id
                }
            )
    }

    suspend fun getLastSelectedContactId(): Long? =
        dataStore.data.map { preferences ->
            preferences[LAST_SELECTED_CONTACT_ID_KEY]
        }.first()

    suspend fun saveContact(contact: Contact) = aeDataSource.updateContact(contact)
}
