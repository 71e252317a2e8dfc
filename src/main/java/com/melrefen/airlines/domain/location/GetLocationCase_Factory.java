/*
 * Dagger Factory that constructs GetLocationCase around a LocationHelper. The provider is stored
 * at construction and read only in get(), so no helper is resolved until a case is actually
 * requested.
 */
package com.melrefen.airlines.domain.location;

import com.melrefen.airlines.repo.location.LocationHelper;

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
public final class GetLocationCase_Factory implements Factory<GetLocationCase> {
  private final Provider<LocationHelper> locationHelperProvider;

  public GetLocationCase_Factory(Provider<LocationHelper> locationHelperProvider) {
    this.locationHelperProvider = locationHelperProvider;
  }

  @Override
  public GetLocationCase get() {
    // Builds a new GetLocationCase on every call, since this factory keeps no instance of its own.
    return newInstance(locationHelperProvider.get());
  }

  public static GetLocationCase_Factory create(
      Provider<LocationHelper> locationHelperProvider) {
    return new GetLocationCase_Factory(locationHelperProvider);
  }

  public static GetLocationCase newInstance(LocationHelper locationHelper) {
    return new GetLocationCase(locationHelper);
  }
}
