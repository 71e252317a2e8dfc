/*
 * Builds an InspectorRuntimeInfoProvider for Dagger from a Context, which the qualifier metadata
 * ties to the ApplicationContext binding. get reads the provider on each call and passes the value
 * to newInstance. No scope is recorded, so each call returns a new object.
 */
package com.melrefen.airlines.inspector;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class InspectorRuntimeInfoProvider_Factory implements Factory<InspectorRuntimeInfoProvider> {
  /**
   * Feeds the Context qualified as ApplicationContext.
   */
  private final Provider<Context> contextProvider;

  public InspectorRuntimeInfoProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InspectorRuntimeInfoProvider get() {
    return newInstance(contextProvider.get());
  }

  /**
   * A new factory is made on each call, because it must hold the given provider.
   */
  public static InspectorRuntimeInfoProvider_Factory create(Provider<Context> contextProvider) {
    return new InspectorRuntimeInfoProvider_Factory(contextProvider);
  }

  public static InspectorRuntimeInfoProvider newInstance(Context context) {
    return new InspectorRuntimeInfoProvider(context);
  }
}
