/*
 * Supplies PendingOrderHandler instances to Dagger, passing in the Context qualified as Hilt's
 * ActivityContext. Each get call fetches the context from the provider and constructs a new
 * handler; nothing is cached here.
 */
package com.melrefen.airlines.ui.flight.result;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ActivityContext")
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class PendingOrderHandler_Factory implements Factory<PendingOrderHandler> {
  private final Provider<Context> activityProvider;

  public PendingOrderHandler_Factory(Provider<Context> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public PendingOrderHandler get() {
    return newInstance(activityProvider.get());
  }

  public static PendingOrderHandler_Factory create(Provider<Context> activityProvider) {
    return new PendingOrderHandler_Factory(activityProvider);
  }

  // Builds a handler from an already resolved context, without going through the provider.
  public static PendingOrderHandler newInstance(Context activity) {
    return new PendingOrderHandler(activity);
  }
}
