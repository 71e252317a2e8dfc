/*
 * Produces ContactsAEDataSource instances by combining an EyeApiService with two mappers that
 * convert in opposite directions, OJContactToContactMapper and ContactToOJContactMapper. The
 * factory holds a provider for each of the three, resolves all of them inside get(), and passes
 * them by position to newInstance, which calls the data-source constructor.
 */
package com.melrefen.airlines.data.repo.contacts;

import com.melrefen.airlines.api.eye.EyeApiService;
import com.melrefen.airlines.data.mappers.ContactToOJContactMapper;
import com.melrefen.airlines.data.mappers.OJContactToContactMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactsAEDataSource_Factory implements Factory<ContactsAEDataSource> {
  private final Provider<EyeApiService> apiServiceProvider;

  /**
   * The field is named after a general contact mapper but holds the OJContact-to-Contact
   * direction; the reverse mapper is in the next field.
   */
  private final Provider<OJContactToContactMapper> contactMapperProvider;

  private final Provider<ContactToOJContactMapper> contactToOJContactMapperProvider;

  public ContactsAEDataSource_Factory(Provider<EyeApiService> apiServiceProvider,
      Provider<OJContactToContactMapper> contactMapperProvider,
      Provider<ContactToOJContactMapper> contactToOJContactMapperProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.contactMapperProvider = contactMapperProvider;
    this.contactToOJContactMapperProvider = contactToOJContactMapperProvider;
  }

  @Override
  public ContactsAEDataSource get() {
    // The argument order here must follow newInstance's signature; because the two mappers are
    // distinct types, swapping them would not compile.
    return newInstance(apiServiceProvider.get(), contactMapperProvider.get(), contactToOJContactMapperProvider.get());
  }

  public static ContactsAEDataSource_Factory create(Provider<EyeApiService> apiServiceProvider,
      Provider<OJContactToContactMapper> contactMapperProvider,
      Provider<ContactToOJContactMapper> contactToOJContactMapperProvider) {
    return new ContactsAEDataSource_Factory(apiServiceProvider, contactMapperProvider, contactToOJContactMapperProvider);
  }

  public static ContactsAEDataSource newInstance(EyeApiService apiService,
      OJContactToContactMapper contactMapper, ContactToOJContactMapper contactToOJContactMapper) {
    return new ContactsAEDataSource(apiService, contactMapper, contactToOJContactMapper);
  }
}
