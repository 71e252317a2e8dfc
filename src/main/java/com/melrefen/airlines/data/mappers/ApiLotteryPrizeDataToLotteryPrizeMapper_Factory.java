/*
 * Gives Dagger a way to build ApiLotteryPrizeDataToLotteryPrizeMapper objects without arguments:
 * get calls newInstance, and newInstance calls the constructor, so each get yields a distinct
 * mapper.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ApiLotteryPrizeDataToLotteryPrizeMapper_Factory implements Factory<ApiLotteryPrizeDataToLotteryPrizeMapper> {
  @Override
  public ApiLotteryPrizeDataToLotteryPrizeMapper get() {
    return newInstance();
  }

  public static ApiLotteryPrizeDataToLotteryPrizeMapper_Factory create() {
    // A single factory suffices because it holds no state; the instance comes from the lazily
    // initialised InstanceHolder class.
    return InstanceHolder.INSTANCE;
  }

  public static ApiLotteryPrizeDataToLotteryPrizeMapper newInstance() {
    return new ApiLotteryPrizeDataToLotteryPrizeMapper();
  }

  public static final class InstanceHolder {
    public static final ApiLotteryPrizeDataToLotteryPrizeMapper_Factory INSTANCE = new ApiLotteryPrizeDataToLotteryPrizeMapper_Factory();

    public static ApiLotteryPrizeDataToLotteryPrizeMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
