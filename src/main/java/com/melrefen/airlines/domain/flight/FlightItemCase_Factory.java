/*
 * Supplies Dagger with FlightItemCase objects built from the Context bound under
 * ApplicationContext, creating a new instance on each get because no scope is recorded.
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
public final class FlightItemCase_Factory implements Factory<FlightItemCase> {
  private final Provider<Context> contextProvider;

  public FlightItemCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FlightItemCase get() {
    // The provider is asked for the Context on each call rather than once in the constructor, so
    // creating the factory does not resolve the Context.
    return newInstance(contextProvider.get());
  }

  public static FlightItemCase_Factory create(Provider<Context> contextProvider) {
    return new FlightItemCase_Factory(contextProvider);
  }

  public static FlightItemCase newInstance(Context context) {
    return new FlightItemCase(context);
  }
}
