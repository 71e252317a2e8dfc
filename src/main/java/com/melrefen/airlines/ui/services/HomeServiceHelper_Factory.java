/*
 * Builds HomeServiceHelper for Dagger. get() takes a Context from the provider, which the
 * qualifier metadata marks as the application Context, and passes it to the constructor, which
 * registers the new helper on RxBus. Each get() call therefore creates and registers another
 * helper.
 */
package com.melrefen.airlines.ui.services;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class HomeServiceHelper_Factory implements Factory<HomeServiceHelper> {
  private final Provider<Context> contextProvider;

  public HomeServiceHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HomeServiceHelper get() {
    return newInstance(contextProvider.get());
  }

  public static HomeServiceHelper_Factory create(Provider<Context> contextProvider) {
    return new HomeServiceHelper_Factory(contextProvider);
  }

  public static HomeServiceHelper newInstance(Context context) {
    return new HomeServiceHelper(context);
  }
}
