/*
 * Supplies OrderEyeDataSource objects wired to an EyeApiService and four mappers: one for
 * pending-order results, one for order requests, one for order results and one for cancel results.
 * The five providers are stored at construction and are resolved only inside get(), which passes
 * their values in a fixed order to newInstance and from there to the data source constructor. No
 * scope is recorded, so every get() builds a new data source. Each mapper is only as shared as its
 * own provider makes it.
 */
package com.melrefen.airlines.data.repo.order;

import com.melrefen.airlines.api.eye.EyeApiService;
import com.melrefen.airlines.data.mappers.EyeOrderCancelResultMapper;
import com.melrefen.airlines.data.mappers.EyeOrderRequestMapper;
import com.melrefen.airlines.data.mappers.EyeOrderResultMapper;
import com.melrefen.airlines.data.mappers.EyePendingOrderResultMapper;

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
public final class OrderEyeDataSource_Factory implements Factory<OrderEyeDataSource> {
  // All five provider fields are set once in the constructor and never replaced. None of them is
  // resolved until get(), so the factory can be created before its dependencies can be built.
  private final Provider<EyeApiService> eyeApiServiceProvider;

  private final Provider<EyePendingOrderResultMapper> eyePendingOrderResultMapperProvider;

  private final Provider<EyeOrderRequestMapper> eyeOrderRequestMapperProvider;

  private final Provider<EyeOrderResultMapper> eyeOrderResultMapperProvider;

  private final Provider<EyeOrderCancelResultMapper> eyeOrderCancelResultMapperProvider;

  public OrderEyeDataSource_Factory(Provider<EyeApiService> eyeApiServiceProvider,
      Provider<EyePendingOrderResultMapper> eyePendingOrderResultMapperProvider,
      Provider<EyeOrderRequestMapper> eyeOrderRequestMapperProvider,
      Provider<EyeOrderResultMapper> eyeOrderResultMapperProvider,
      Provider<EyeOrderCancelResultMapper> eyeOrderCancelResultMapperProvider) {
    this.eyeApiServiceProvider = eyeApiServiceProvider;
    this.eyePendingOrderResultMapperProvider = eyePendingOrderResultMapperProvider;
    this.eyeOrderRequestMapperProvider = eyeOrderRequestMapperProvider;
    this.eyeOrderResultMapperProvider = eyeOrderResultMapperProvider;
    this.eyeOrderCancelResultMapperProvider = eyeOrderCancelResultMapperProvider;
  }

  @Override
  public OrderEyeDataSource get() {
    // The providers are resolved left to right: service, pending mapper, request mapper, result
    // mapper, cancel mapper. One get() therefore makes five provider calls and one constructor
    // call. An exception from any provider stops the calls after it, and no data source is
    // returned.
    return newInstance(eyeApiServiceProvider.get(), eyePendingOrderResultMapperProvider.get(), eyeOrderRequestMapperProvider.get(), eyeOrderResultMapperProvider.get(), eyeOrderCancelResultMapperProvider.get());
  }

  public static OrderEyeDataSource_Factory create(Provider<EyeApiService> eyeApiServiceProvider,
      Provider<EyePendingOrderResultMapper> eyePendingOrderResultMapperProvider,
      Provider<EyeOrderRequestMapper> eyeOrderRequestMapperProvider,
      Provider<EyeOrderResultMapper> eyeOrderResultMapperProvider,
      Provider<EyeOrderCancelResultMapper> eyeOrderCancelResultMapperProvider) {
    return new OrderEyeDataSource_Factory(eyeApiServiceProvider, eyePendingOrderResultMapperProvider, eyeOrderRequestMapperProvider, eyeOrderResultMapperProvider, eyeOrderCancelResultMapperProvider);
  }

  // The parameter order mirrors the data source constructor. The four mapper types are distinct,
  // so swapping two of them will not compile.
  public static OrderEyeDataSource newInstance(EyeApiService eyeApiService,
      EyePendingOrderResultMapper eyePendingOrderResultMapper,
      EyeOrderRequestMapper eyeOrderRequestMapper, EyeOrderResultMapper eyeOrderResultMapper,
      EyeOrderCancelResultMapper eyeOrderCancelResultMapper) {
    return new OrderEyeDataSource(eyeApiService, eyePendingOrderResultMapper, eyeOrderRequestMapper, eyeOrderResultMapper, eyeOrderCancelResultMapper);
  }
}
