/*
 * Builds IPushManager objects for Dagger from a Context that the qualifier metadata marks as the
 * Hilt application context. Each get() call asks the provider for that context and constructs a
 * new manager, since this factory caches nothing.
 */
package com.melrefen.airlines.push;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IPushManager_Factory implements Factory<IPushManager> {
  // Typed as a plain Context; the ApplicationContext qualifier is what selects the
  // application-wide instance.
  private final Provider<Context> applicationProvider;

  public IPushManager_Factory(Provider<Context> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public IPushManager get() {
    return newInstance(applicationProvider.get());
  }

  public static IPushManager_Factory create(Provider<Context> applicationProvider) {
    return new IPushManager_Factory(applicationProvider);
  }

  public static IPushManager newInstance(Context application) {
    return new IPushManager(application);
  }
}
