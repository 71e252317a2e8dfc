/*
 * A Dagger Factory that builds a ContactValidator from a Context provider, and its qualifier
 * metadata names the Hilt application-context qualifier. Each get call pulls a Context and passes
 * it to newInstance, which returns a new ContactValidator. So this factory caches nothing. The
 * static create and newInstance methods let callers build the factory or the validator directly.
 */
package com.melrefen.airlines.domain.contacts;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ContactValidator_Factory implements Factory<ContactValidator> {
  private final Provider<Context> contextProvider;

  public ContactValidator_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContactValidator get() {
    return newInstance(contextProvider.get());
  }

  public static ContactValidator_Factory create(Provider<Context> contextProvider) {
    return new ContactValidator_Factory(contextProvider);
  }

  public static ContactValidator newInstance(Context context) {
    return new ContactValidator(context);
  }
}
