/*
 * Assembles ContactsOJDataSource objects from a MoreApiService, an OJAddressMapper and an
 * OJContactToContactMapper, each obtained through its own provider. Construction only records the
 * providers. get() resolves them in that order and forwards the results to newInstance, the single
 * place where the data source's constructor is invoked.
 */
package com.melrefen.airlines.data.repo.contacts;

import com.melrefen.airlines.api.MoreApiService;
import com.melrefen.airlines.data.mappers.OJAddressMapper;
import com.melrefen.airlines.data.mappers.OJContactToContactMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactsOJDataSource_Factory implements Factory<ContactsOJDataSource> {
  private final Provider<MoreApiService> moreApiServiceProvider;

  private final Provider<OJAddressMapper> addressMapperProvider;

  /**
   * This is the same mapper type that ContactsAEDataSource_Factory takes, so both contact data
   * sources can draw on one binding for it.
   */
  private final Provider<OJContactToContactMapper> contactMapperProvider;

  public ContactsOJDataSource_Factory(Provider<MoreApiService> moreApiServiceProvider,
      Provider<OJAddressMapper> addressMapperProvider,
      Provider<OJContactToContactMapper> contactMapperProvider) {
    this.moreApiServiceProvider = moreApiServiceProvider;
    this.addressMapperProvider = addressMapperProvider;
    this.contactMapperProvider = contactMapperProvider;
  }

  @Override
  public ContactsOJDataSource get() {
    return newInstance(moreApiServiceProvider.get(), addressMapperProvider.get(), contactMapperProvider.get());
  }

  public static ContactsOJDataSource_Factory create(
      Provider<MoreApiService> moreApiServiceProvider,
      Provider<OJAddressMapper> addressMapperProvider,
      Provider<OJContactToContactMapper> contactMapperProvider) {
    return new ContactsOJDataSource_Factory(moreApiServiceProvider, addressMapperProvider, contactMapperProvider);
  }

  /**
   * Usable without any providers, for example to build the data source by hand; arguments pass
   * straight through with no null checks.
   */
  public static ContactsOJDataSource newInstance(MoreApiService moreApiService,
      OJAddressMapper addressMapper, OJContactToContactMapper contactMapper) {
    return new ContactsOJDataSource(moreApiService, addressMapper, contactMapper);
  }
}
