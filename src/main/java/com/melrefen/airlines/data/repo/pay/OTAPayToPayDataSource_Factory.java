/*
 * Supplies OTAPayToPayDataSource objects to Dagger, each built around an EyeApiService taken from
 * an injected provider. create stores the provider, and get asks it for a service at call time and
 * passes that service to newInstance, which is where the constructor runs.
 */
package com.melrefen.airlines.data.repo.pay;

import com.melrefen.airlines.api.eye.EyeApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OTAPayToPayDataSource_Factory implements Factory<OTAPayToPayDataSource> {
  private final Provider<EyeApiService> eyeApiServiceProvider;

  public OTAPayToPayDataSource_Factory(Provider<EyeApiService> eyeApiServiceProvider) {
    this.eyeApiServiceProvider = eyeApiServiceProvider;
  }

  @Override
  public OTAPayToPayDataSource get() {
    // Nothing is stored between calls, so every call returns a new data source.
    return newInstance(eyeApiServiceProvider.get());
  }

  public static OTAPayToPayDataSource_Factory create(
      Provider<EyeApiService> eyeApiServiceProvider) {
    return new OTAPayToPayDataSource_Factory(eyeApiServiceProvider);
  }

  public static OTAPayToPayDataSource newInstance(EyeApiService eyeApiService) {
    return new OTAPayToPayDataSource(eyeApiService);
  }
}
