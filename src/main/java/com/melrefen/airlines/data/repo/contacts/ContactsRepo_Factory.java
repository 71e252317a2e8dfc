/*
 * Builds ContactsRepo on top of two contact data sources and a DataStore of Preferences. Each
 * get() resolves ContactsOJDataSource, then ContactsAEDataSource, then the data store, and hands
 * them to the repository constructor. The two data sources are the types that
 * ContactsOJDataSource_Factory and ContactsAEDataSource_Factory in this package produce.
 */
package com.melrefen.airlines.data.repo.contacts;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ContactsRepo_Factory implements Factory<ContactsRepo> {
  private final Provider<ContactsOJDataSource> contactsOJDataSourceProvider;

  private final Provider<ContactsAEDataSource> contactsAEDataSourceProvider;

  /**
   * Resolved on every get(), so separate repositories share one store only if this provider
   * returns the same instance.
   */
  private final Provider<DataStore<Preferences>> hnaDataStoreProvider;

  public ContactsRepo_Factory(Provider<ContactsOJDataSource> contactsOJDataSourceProvider,
      Provider<ContactsAEDataSource> contactsAEDataSourceProvider,
      Provider<DataStore<Preferences>> hnaDataStoreProvider) {
    this.contactsOJDataSourceProvider = contactsOJDataSourceProvider;
    this.contactsAEDataSourceProvider = contactsAEDataSourceProvider;
    this.hnaDataStoreProvider = hnaDataStoreProvider;
  }

  @Override
  public ContactsRepo get() {
    return newInstance(contactsOJDataSourceProvider.get(), contactsAEDataSourceProvider.get(), hnaDataStoreProvider.get());
  }

  public static ContactsRepo_Factory create(
      Provider<ContactsOJDataSource> contactsOJDataSourceProvider,
      Provider<ContactsAEDataSource> contactsAEDataSourceProvider,
      Provider<DataStore<Preferences>> hnaDataStoreProvider) {
    return new ContactsRepo_Factory(contactsOJDataSourceProvider, contactsAEDataSourceProvider, hnaDataStoreProvider);
  }

  public static ContactsRepo newInstance(ContactsOJDataSource contactsOJDataSource,
      ContactsAEDataSource contactsAEDataSource, DataStore<Preferences> hnaDataStore) {
    return new ContactsRepo(contactsOJDataSource, contactsAEDataSource, hnaDataStore);
  }
}
