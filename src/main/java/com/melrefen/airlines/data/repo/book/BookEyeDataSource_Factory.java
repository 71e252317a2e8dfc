/*
 * Wires BookEyeDataSource to an EyeApiService and nine mappers. The ten providers are captured in
 * constructor order. On each get(), every provider is read once, left to right from the API
 * service to the flight-segment mapper, and the results go to newInstance, which passes them by
 * position to the BookEyeDataSource constructor. All ten parameter types differ, so Java's type
 * checking rejects any argument placed in the wrong position.
 */
package com.melrefen.airlines.data.repo.book;

import com.melrefen.airlines.api.eye.EyeApiService;
import com.melrefen.airlines.data.mappers.EyeBookCheckRequestMapper;
import com.melrefen.airlines.data.mappers.EyeBookCheckResultMapper;
import com.melrefen.airlines.data.mappers.EyeBookFlightRequestMapper;
import com.melrefen.airlines.data.mappers.EyeCouponRequestMapper;
import com.melrefen.airlines.data.mappers.EyePointToCashResultMapper;
import com.melrefen.airlines.data.mappers.EyePostWayMapper;
import com.melrefen.airlines.data.mappers.EyePriceCheckRequestMapper;
import com.melrefen.airlines.data.mappers.EyePriceCheckResultMapper;
import com.melrefen.airlines.data.mappers.FlightSegmentBasicToEyeFlightOrgDstMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope metadata means each get() makes a new data source; mappers are shared between data
 * sources only if their own bindings are scoped.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookEyeDataSource_Factory implements Factory<BookEyeDataSource> {
  /**
   * Resolved first on every get(), before any mapper.
   */
  private final Provider<EyeApiService> eyeApiServiceProvider;

  /**
   * This mapper and the check, price-check, book-flight, coupon, point-to-cash and post-way
   * mappers below are each read once per get() and never cached by this factory.
   */
  private final Provider<EyeBookCheckRequestMapper> bookCheckRequestMapperProvider;

  private final Provider<EyeBookCheckResultMapper> bookCheckResultMapperProvider;

  private final Provider<EyePriceCheckRequestMapper> priceCheckRequestMapperProvider;

  private final Provider<EyePriceCheckResultMapper> priceCheckResultMapperProvider;

  private final Provider<EyeBookFlightRequestMapper> bookFlightRequestMapperProvider;

  private final Provider<EyeCouponRequestMapper> couponRequestMapperProvider;

  private final Provider<EyePointToCashResultMapper> pointToCashResultMapperProvider;

  private final Provider<EyePostWayMapper> postWayMapperProvider;

  /**
   * This dependency comes last in every argument list. Adding a dependency means extending the
   * constructor, create, get and newInstance at the same position in each.
   */
  private final Provider<FlightSegmentBasicToEyeFlightOrgDstMapper> flightSegmentBasicToEyeFlightOrgDstMapperProvider;

  public BookEyeDataSource_Factory(Provider<EyeApiService> eyeApiServiceProvider,
      Provider<EyeBookCheckRequestMapper> bookCheckRequestMapperProvider,
      Provider<EyeBookCheckResultMapper> bookCheckResultMapperProvider,
      Provider<EyePriceCheckRequestMapper> priceCheckRequestMapperProvider,
      Provider<EyePriceCheckResultMapper> priceCheckResultMapperProvider,
      Provider<EyeBookFlightRequestMapper> bookFlightRequestMapperProvider,
      Provider<EyeCouponRequestMapper> couponRequestMapperProvider,
      Provider<EyePointToCashResultMapper> pointToCashResultMapperProvider,
      Provider<EyePostWayMapper> postWayMapperProvider,
      Provider<FlightSegmentBasicToEyeFlightOrgDstMapper> flightSegmentBasicToEyeFlightOrgDstMapperProvider) {
    // Assignments only: no provider is invoked at construction, so nothing downstream is built
    // until get().
    this.eyeApiServiceProvider = eyeApiServiceProvider;
    this.bookCheckRequestMapperProvider = bookCheckRequestMapperProvider;
    this.bookCheckResultMapperProvider = bookCheckResultMapperProvider;
    this.priceCheckRequestMapperProvider = priceCheckRequestMapperProvider;
    this.priceCheckResultMapperProvider = priceCheckResultMapperProvider;
    this.bookFlightRequestMapperProvider = bookFlightRequestMapperProvider;
    this.couponRequestMapperProvider = couponRequestMapperProvider;
    this.pointToCashResultMapperProvider = pointToCashResultMapperProvider;
    this.postWayMapperProvider = postWayMapperProvider;
    this.flightSegmentBasicToEyeFlightOrgDstMapperProvider = flightSegmentBasicToEyeFlightOrgDstMapperProvider;
  }

  @Override
  public BookEyeDataSource get() {
    // This makes ten provider calls per instance. If any provider throws, the exception propagates
    // out of get() and no BookEyeDataSource is created, but providers earlier in the list will
    // already have produced their values.
    return newInstance(eyeApiServiceProvider.get(), bookCheckRequestMapperProvider.get(), bookCheckResultMapperProvider.get(), priceCheckRequestMapperProvider.get(), priceCheckResultMapperProvider.get(), bookFlightRequestMapperProvider.get(), couponRequestMapperProvider.get(), pointToCashResultMapperProvider.get(), postWayMapperProvider.get(), flightSegmentBasicToEyeFlightOrgDstMapperProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same parameter order; it adds no checks.
   */
  public static BookEyeDataSource_Factory create(Provider<EyeApiService> eyeApiServiceProvider,
      Provider<EyeBookCheckRequestMapper> bookCheckRequestMapperProvider,
      Provider<EyeBookCheckResultMapper> bookCheckResultMapperProvider,
      Provider<EyePriceCheckRequestMapper> priceCheckRequestMapperProvider,
      Provider<EyePriceCheckResultMapper> priceCheckResultMapperProvider,
      Provider<EyeBookFlightRequestMapper> bookFlightRequestMapperProvider,
      Provider<EyeCouponRequestMapper> couponRequestMapperProvider,
      Provider<EyePointToCashResultMapper> pointToCashResultMapperProvider,
      Provider<EyePostWayMapper> postWayMapperProvider,
      Provider<FlightSegmentBasicToEyeFlightOrgDstMapper> flightSegmentBasicToEyeFlightOrgDstMapperProvider) {
    return new BookEyeDataSource_Factory(eyeApiServiceProvider, bookCheckRequestMapperProvider, bookCheckResultMapperProvider, priceCheckRequestMapperProvider, priceCheckResultMapperProvider, bookFlightRequestMapperProvider, couponRequestMapperProvider, pointToCashResultMapperProvider, postWayMapperProvider, flightSegmentBasicToEyeFlightOrgDstMapperProvider);
  }

  /**
   * Builds a data source from ready-made dependencies without touching any provider.
   */
  public static BookEyeDataSource newInstance(EyeApiService eyeApiService,
      EyeBookCheckRequestMapper bookCheckRequestMapper,
      EyeBookCheckResultMapper bookCheckResultMapper,
      EyePriceCheckRequestMapper priceCheckRequestMapper,
      EyePriceCheckResultMapper priceCheckResultMapper,
      EyeBookFlightRequestMapper bookFlightRequestMapper,
      EyeCouponRequestMapper couponRequestMapper,
      EyePointToCashResultMapper pointToCashResultMapper, EyePostWayMapper postWayMapper,
      FlightSegmentBasicToEyeFlightOrgDstMapper flightSegmentBasicToEyeFlightOrgDstMapper) {
    // The argument positions here must match the BookEyeDataSource constructor's parameter order.
    return new BookEyeDataSource(eyeApiService, bookCheckRequestMapper, bookCheckResultMapper, priceCheckRequestMapper, priceCheckResultMapper, bookFlightRequestMapper, couponRequestMapper, pointToCashResultMapper, postWayMapper, flightSegmentBasicToEyeFlightOrgDstMapper);
  }
}
