/*
 * Creates MileFlightNodeDetailCase objects for injection from a provider of an Android Context.
 * create stores the provider, and get resolves it and builds a new use case each call through
 * newInstance.
 */
package com.melrefen.airlines.domain.flight;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class MileFlightNodeDetailCase_Factory implements Factory<MileFlightNodeDetailCase> {
  /**
   * The class annotation records Hilt's ApplicationContext qualifier, so this provider supplies
   * the application Context binding rather than an activity's.
   */
  private final Provider<Context> contextProvider;

  public MileFlightNodeDetailCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @SuppressWarnings("deprecation")
  @Override
  public MileFlightNodeDetailCase get() {
    return newInstance(contextProvider.get());
  }

  public static MileFlightNodeDetailCase_Factory create(Provider<Context> contextProvider) {
    return new MileFlightNodeDetailCase_Factory(contextProvider);
  }

  public static MileFlightNodeDetailCase newInstance(Context context) {
    return new MileFlightNodeDetailCase(context);
  }
}
