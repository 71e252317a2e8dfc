/*
 * Dagger factory for CheckReceiptState: create wraps an Application provider, and get asks that
 * provider for the application and passes it to the constructor.
 */
package com.melrefen.airlines.ui.flight.book;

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
public final class CheckReceiptState_Factory implements Factory<CheckReceiptState> {
  private final Provider<Application> applicationProvider;

  public CheckReceiptState_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CheckReceiptState get() {
    // Nothing is cached here, so each get call builds a new CheckReceiptState.
    return newInstance(applicationProvider.get());
  }

  public static CheckReceiptState_Factory create(Provider<Application> applicationProvider) {
    return new CheckReceiptState_Factory(applicationProvider);
  }

  public static CheckReceiptState newInstance(Application application) {
    return new CheckReceiptState(application);
  }
}
