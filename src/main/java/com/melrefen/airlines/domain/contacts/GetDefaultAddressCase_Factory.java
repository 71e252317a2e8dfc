/*
 * A Dagger Factory for GetDefaultAddressCase that holds one provider for the contacts repository
 * and one for the coroutine dispatchers. Each get call resolves both providers and hands the
 * results to newInstance. newInstance always constructs a new GetDefaultAddressCase, so this
 * factory keeps no instance of its own. The static create method wraps a pair of providers, and
 * newInstance lets callers build the case directly without providers.
 */
package com.melrefen.airlines.domain.contacts;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.contacts.ContactsRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetDefaultAddressCase_Factory implements Factory<GetDefaultAddressCase> {
  private final Provider<ContactsRepo> contactsRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public GetDefaultAddressCase_Factory(Provider<ContactsRepo> contactsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.contactsRepoProvider = contactsRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public GetDefaultAddressCase get() {
    // Both providers are resolved on every call, repo first, so whether the repo and dispatchers
    // are shared between cases depends on the providers and not on this factory.
    return newInstance(contactsRepoProvider.get(), dispatchersProvider.get());
  }

  public static GetDefaultAddressCase_Factory create(Provider<ContactsRepo> contactsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new GetDefaultAddressCase_Factory(contactsRepoProvider, dispatchersProvider);
  }

  public static GetDefaultAddressCase newInstance(ContactsRepo contactsRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new GetDefaultAddressCase(contactsRepo, dispatchers);
  }
}
