/*
 * Creates GetAdCase objects for Dagger from a Context, an AdListMapper and a CmsManager. The three
 * providers are stored as given and resolved only when get() runs. create() and the constructor
 * are interchangeable ways to obtain the factory, and newInstance builds directly from resolved
 * values.
 */
package com.melrefen.airlines.domain.activities.ad;

import android.content.Context;

import com.melrefen.airlines.model.mappers.AdListMapper;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The ApplicationContext qualifier listed here belongs to the Context dependency, the only Context
 * among the three.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetAdCase_Factory implements Factory<GetAdCase> {
  private final Provider<Context> contextProvider;

  private final Provider<AdListMapper> adListMapperProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  public GetAdCase_Factory(Provider<Context> contextProvider,
      Provider<AdListMapper> adListMapperProvider, Provider<CmsManager> cmsManagerProvider) {
    this.contextProvider = contextProvider;
    this.adListMapperProvider = adListMapperProvider;
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public GetAdCase get() {
    return newInstance(contextProvider.get(), adListMapperProvider.get(), cmsManagerProvider.get());
  }

  public static GetAdCase_Factory create(Provider<Context> contextProvider,
      Provider<AdListMapper> adListMapperProvider, Provider<CmsManager> cmsManagerProvider) {
    return new GetAdCase_Factory(contextProvider, adListMapperProvider, cmsManagerProvider);
  }

  // Parameter order must match the GetAdCase constructor, and get() passes values in this same
  // order.
  public static GetAdCase newInstance(Context context, AdListMapper adListMapper,
      CmsManager cmsManager) {
    return new GetAdCase(context, adListMapper, cmsManager);
  }
}
