/*
 * Builds ActivityRemoteDataSource objects from four dependencies: an ActivityApiService, an
 * HnaApiServiceV2, and mappers that convert API lottery-prize data and API live-video data. The
 * constructor stores one Provider per dependency. get() asks each provider for a value and hands
 * the four results to newInstance(), which calls the data-source constructor. No scope is recorded
 * and nothing is cached, so every get() call yields a separate data source.
 */
package com.melrefen.airlines.data.repo.activity;

import com.melrefen.airlines.api.ActivityApiService;
import com.melrefen.airlines.api.ms.HnaApiServiceV2;
import com.melrefen.airlines.data.mappers.ApiLiveVideoToLiveVideoMapper;
import com.melrefen.airlines.data.mappers.ApiLotteryPrizeDataToLotteryPrizeMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActivityRemoteDataSource_Factory implements Factory<ActivityRemoteDataSource> {
  /**
   * Providers are held rather than values, so dependencies are resolved on each get() call and not
   * when the factory is built.
   */
  private final Provider<ActivityApiService> apiServiceProvider;

  private final Provider<HnaApiServiceV2> hnaApiServiceV2Provider;

  private final Provider<ApiLotteryPrizeDataToLotteryPrizeMapper> lotteryPrizeMapperProvider;

  private final Provider<ApiLiveVideoToLiveVideoMapper> liveVideoMapperProvider;

  public ActivityRemoteDataSource_Factory(Provider<ActivityApiService> apiServiceProvider,
      Provider<HnaApiServiceV2> hnaApiServiceV2Provider,
      Provider<ApiLotteryPrizeDataToLotteryPrizeMapper> lotteryPrizeMapperProvider,
      Provider<ApiLiveVideoToLiveVideoMapper> liveVideoMapperProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.hnaApiServiceV2Provider = hnaApiServiceV2Provider;
    this.lotteryPrizeMapperProvider = lotteryPrizeMapperProvider;
    this.liveVideoMapperProvider = liveVideoMapperProvider;
  }

  @Override
  public ActivityRemoteDataSource get() {
    // Java evaluates arguments left to right, so the providers are queried in the order API
    // service, HnaApiServiceV2, lottery mapper, live-video mapper. A provider that throws stops
    // the later ones from being called, and no data source is built.
    return newInstance(apiServiceProvider.get(), hnaApiServiceV2Provider.get(), lotteryPrizeMapperProvider.get(), liveVideoMapperProvider.get());
  }

  public static ActivityRemoteDataSource_Factory create(
      Provider<ActivityApiService> apiServiceProvider,
      Provider<HnaApiServiceV2> hnaApiServiceV2Provider,
      Provider<ApiLotteryPrizeDataToLotteryPrizeMapper> lotteryPrizeMapperProvider,
      Provider<ApiLiveVideoToLiveVideoMapper> liveVideoMapperProvider) {
    return new ActivityRemoteDataSource_Factory(apiServiceProvider, hnaApiServiceV2Provider, lotteryPrizeMapperProvider, liveVideoMapperProvider);
  }

  public static ActivityRemoteDataSource newInstance(ActivityApiService apiService,
      HnaApiServiceV2 hnaApiServiceV2, ApiLotteryPrizeDataToLotteryPrizeMapper lotteryPrizeMapper,
      ApiLiveVideoToLiveVideoMapper liveVideoMapper) {
    return new ActivityRemoteDataSource(apiService, hnaApiServiceV2, lotteryPrizeMapper, liveVideoMapper);
  }
}
