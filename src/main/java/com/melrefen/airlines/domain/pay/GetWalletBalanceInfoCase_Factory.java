/*
 * Builds GetWalletBalanceInfoCase objects around a GetWalletBalanceInfoDataSource. The factory
 * stores only the data-source provider. Each call to get() draws one data source from it and
 * passes it through newInstance to the case constructor, so no case is cached here. create is a
 * static wrapper over the constructor.
 */
package com.melrefen.airlines.domain.pay;

import com.melrefen.airlines.data.repo.order.GetWalletBalanceInfoDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetWalletBalanceInfoCase_Factory implements Factory<GetWalletBalanceInfoCase> {
  private final Provider<GetWalletBalanceInfoDataSource> getWalletDataSourceProvider;

  public GetWalletBalanceInfoCase_Factory(
      Provider<GetWalletBalanceInfoDataSource> getWalletDataSourceProvider) {
    this.getWalletDataSourceProvider = getWalletDataSourceProvider;
  }

  @Override
  public GetWalletBalanceInfoCase get() {
    // If the provider throws, the exception leaves get() and no case is built.
    return newInstance(getWalletDataSourceProvider.get());
  }

  public static GetWalletBalanceInfoCase_Factory create(
      Provider<GetWalletBalanceInfoDataSource> getWalletDataSourceProvider) {
    return new GetWalletBalanceInfoCase_Factory(getWalletDataSourceProvider);
  }

  public static GetWalletBalanceInfoCase newInstance(
      GetWalletBalanceInfoDataSource getWalletDataSource) {
    return new GetWalletBalanceInfoCase(getWalletDataSource);
  }
}
