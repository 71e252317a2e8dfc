/*
 * Builds an InspectorDebugActivityResolver for Dagger from a Context. The qualifier metadata ties
 * that Context to the ApplicationContext binding, so the resolver gets the application context
 * rather than some other Context. get reads the provider on each call and passes the value to
 * newInstance, and with no scope recorded each call yields a new resolver.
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
public final class InspectorDebugActivityResolver_Factory implements Factory<InspectorDebugActivityResolver> {
  /**
   * Feeds the Context qualified as ApplicationContext.
   */
  private final Provider<Context> contextProvider;

  public InspectorDebugActivityResolver_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InspectorDebugActivityResolver get() {
    return newInstance(contextProvider.get());
  }

  /**
   * A new factory is made on each call, because it must keep the given provider.
   */
  public static InspectorDebugActivityResolver_Factory create(Provider<Context> contextProvider) {
    return new InspectorDebugActivityResolver_Factory(contextProvider);
  }

  public static InspectorDebugActivityResolver newInstance(Context context) {
    return new InspectorDebugActivityResolver(context);
  }
}
