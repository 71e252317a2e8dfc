/*
 * Builds UniAppCheckUpdateDataSource objects for Dagger: get() pulls a BasicApiService from the
 * stored provider and hands it to newInstance, which calls the constructor. The metadata carries
 * no scope, and this class keeps no instance, so each get() yields a new data source.
 */
package com.melrefen.airlines.data.repo.uniapp;

import com.melrefen.airlines.api.BasicApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UniAppCheckUpdateDataSource_Factory implements Factory<UniAppCheckUpdateDataSource> {
  private final Provider<BasicApiService> basicApiServiceProvider;

  public UniAppCheckUpdateDataSource_Factory(Provider<BasicApiService> basicApiServiceProvider) {
    this.basicApiServiceProvider = basicApiServiceProvider;
  }

  @Override
  public UniAppCheckUpdateDataSource get() {
    // The provider is asked again on every call, so whether the service object is shared depends
    // on how that provider was bound.
    return newInstance(basicApiServiceProvider.get());
  }

  public static UniAppCheckUpdateDataSource_Factory create(
      Provider<BasicApiService> basicApiServiceProvider) {
    return new UniAppCheckUpdateDataSource_Factory(basicApiServiceProvider);
  }

  public static UniAppCheckUpdateDataSource newInstance(BasicApiService basicApiService) {
    return new UniAppCheckUpdateDataSource(basicApiService);
  }
}
