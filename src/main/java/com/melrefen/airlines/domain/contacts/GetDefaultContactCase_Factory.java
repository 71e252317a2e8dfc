/*
 * A Dagger Factory for GetDefaultContactCase that holds a ContactsRepo provider and a
 * CoroutinesDispatcherProvider provider. On each get call it resolves both providers and passes
 * the values to newInstance, which always returns a new GetDefaultContactCase. The static create
 * method builds the factory from the two providers. The static newInstance method builds the case
 * from ready objects.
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
public final class GetDefaultContactCase_Factory implements Factory<GetDefaultContactCase> {
  private final Provider<ContactsRepo> contactsRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public GetDefaultContactCase_Factory(Provider<ContactsRepo> contactsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.contactsRepoProvider = contactsRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public GetDefaultContactCase get() {
    // A fresh case is made per call, and the repo and dispatchers it receives are whatever the
    // providers return at that moment, so any sharing between cases depends on how those providers
    // are bound.
    return newInstance(contactsRepoProvider.get(), dispatchersProvider.get());
  }

  public static GetDefaultContactCase_Factory create(Provider<ContactsRepo> contactsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new GetDefaultContactCase_Factory(contactsRepoProvider, dispatchersProvider);
  }

  public static GetDefaultContactCase newInstance(ContactsRepo contactsRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new GetDefaultContactCase(contactsRepo, dispatchers);
  }
}
