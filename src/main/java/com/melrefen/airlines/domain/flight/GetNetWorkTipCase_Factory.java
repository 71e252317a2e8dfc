/*
 * Builds GetNetWorkTipCase objects for injection from a CmsManager provider and an
 * AirNetWorkListMapper provider. create keeps both providers without resolving them. get fetches
 * the CMS manager first and then the mapper, and constructs a new use case through newInstance on
 * every call.
 */
package com.melrefen.airlines.domain.flight;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetNetWorkTipCase_Factory implements Factory<GetNetWorkTipCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<AirNetWorkListMapper> mapperProvider;

  public GetNetWorkTipCase_Factory(Provider<CmsManager> cmsManagerProvider,
      Provider<AirNetWorkListMapper> mapperProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
    this.mapperProvider = mapperProvider;
  }

  @SuppressWarnings("deprecation")
  @Override
  public GetNetWorkTipCase get() {
    // Both values are taken fresh from their providers on each call. Whether the same CmsManager
    // or mapper is shared between use cases depends on how those providers are bound, not on this
    // factory.
    return newInstance(cmsManagerProvider.get(), mapperProvider.get());
  }

  public static GetNetWorkTipCase_Factory create(Provider<CmsManager> cmsManagerProvider,
      Provider<AirNetWorkListMapper> mapperProvider) {
    return new GetNetWorkTipCase_Factory(cmsManagerProvider, mapperProvider);
  }

  public static GetNetWorkTipCase newInstance(CmsManager cmsManager, AirNetWorkListMapper mapper) {
    return new GetNetWorkTipCase(cmsManager, mapper);
  }
}
