/*
 * Builds MPInitializer objects for Dagger from an Application and an MP, each drawn from its own
 * provider. Nothing is cached here: every get() call asks both providers again and constructs a
 * new initializer. The static newInstance lets callers that already hold both values skip the
 * providers.
 */
package com.melrefen.airlines.mp;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MPInitializer_Factory implements Factory<MPInitializer> {
  private final Provider<Application> applicationProvider;

  private final Provider<MP> mpProvider;

  public MPInitializer_Factory(Provider<Application> applicationProvider,
      Provider<MP> mpProvider) {
    this.applicationProvider = applicationProvider;
    this.mpProvider = mpProvider;
  }

  @Override
  public MPInitializer get() {
    // Java evaluates arguments left to right, so the Application provider is queried before the MP
    // provider.
    return newInstance(applicationProvider.get(), mpProvider.get());
  }

  public static MPInitializer_Factory create(Provider<Application> applicationProvider,
      Provider<MP> mpProvider) {
    return new MPInitializer_Factory(applicationProvider, mpProvider);
  }

  public static MPInitializer newInstance(Application application, MP mp) {
    return new MPInitializer(application, mp);
  }
}
