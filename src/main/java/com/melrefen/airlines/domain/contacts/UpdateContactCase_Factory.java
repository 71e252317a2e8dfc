/*
 * A Dagger Factory for UpdateContactCase built from a provider of the contacts repository and a
 * provider of the coroutine dispatchers. get resolves both providers and forwards the values to
 * newInstance, so each call yields a new UpdateContactCase. The static create wraps the two
 * providers, and the static newInstance constructs the case from concrete arguments.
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
public final class UpdateContactCase_Factory implements Factory<UpdateContactCase> {
  private final Provider<ContactsRepo> contactsRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UpdateContactCase_Factory(Provider<ContactsRepo> contactsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.contactsRepoProvider = contactsRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdateContactCase get() {
    // The argument order here, repo then dispatchers, must match the constructor used in
    // newInstance. Each call resolves both providers again, so whether cases share a repo depends
    // on how the providers are bound.
    return newInstance(contactsRepoProvider.get(), dispatchersProvider.get());
  }

  public static UpdateContactCase_Factory create(Provider<ContactsRepo> contactsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UpdateContactCase_Factory(contactsRepoProvider, dispatchersProvider);
  }

  public static UpdateContactCase newInstance(ContactsRepo contactsRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new UpdateContactCase(contactsRepo, dispatchers);
  }
}
