/*
 * Supplies Dagger with FlightNodeDetailCase objects built from the Context bound under
 * ApplicationContext; with no scope recorded, each get builds a separate instance.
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
public final class FlightNodeDetailCase_Factory implements Factory<FlightNodeDetailCase> {
  private final Provider<Context> contextProvider;

  public FlightNodeDetailCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FlightNodeDetailCase get() {
    // The Context is resolved on every call rather than held by the factory, so the factory itself
    // keeps only the provider.
    return newInstance(contextProvider.get());
  }

  public static FlightNodeDetailCase_Factory create(Provider<Context> contextProvider) {
    return new FlightNodeDetailCase_Factory(contextProvider);
  }

  /**
   * Lets a FlightNodeDetailCase be built from a ready Context without the graph; it must be the
   * application Context the qualifier asks for.
   */
  public static FlightNodeDetailCase newInstance(Context context) {
    return new FlightNodeDetailCase(context);
  }
}
