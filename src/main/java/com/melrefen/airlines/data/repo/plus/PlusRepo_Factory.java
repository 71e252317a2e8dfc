/*
 * Supplies PlusRepo objects to Dagger from five dependencies: remote and local Plus data sources,
 * a GetWalletBalanceInfoDataSource from the order package, and two mappers, one from Plus cards to
 * Shunxin cards and one from wallet responses to Shunxin wallet balances. create records a
 * provider for each dependency, and get resolves all five and passes them to newInstance, whose
 * argument order must match the PlusRepo constructor. The class-level metadata names the Singleton
 * scope, but this factory caches nothing itself.
 */
package com.melrefen.airlines.data.repo.plus;

import com.melrefen.airlines.data.mappers.PlusCardToShunxinCardMapper;
import com.melrefen.airlines.data.mappers.WalletResponseToShunxinWalletBalanceMapper;
import com.melrefen.airlines.data.repo.order.GetWalletBalanceInfoDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PlusRepo_Factory implements Factory<PlusRepo> {
  /**
   * Remote and local sources are kept as separate providers, and the local source's own factory is
   * also marked with the Singleton scope.
   */
  private final Provider<PlusRemoteDataSource> remoteDataSourceProvider;

  private final Provider<PlusLocalDataSource> localDataSourceProvider;

  /**
   * Its type lives in the order package, so this repo reaches outside the plus package for wallet
   * balance data.
   */
  private final Provider<GetWalletBalanceInfoDataSource> walletBalanceInfoDataSourceProvider;

  private final Provider<PlusCardToShunxinCardMapper> plusCardToShunxinCardMapperProvider;

  private final Provider<WalletResponseToShunxinWalletBalanceMapper> walletResponseToShunxinWalletBalanceMapperProvider;

  public PlusRepo_Factory(Provider<PlusRemoteDataSource> remoteDataSourceProvider,
      Provider<PlusLocalDataSource> localDataSourceProvider,
      Provider<GetWalletBalanceInfoDataSource> walletBalanceInfoDataSourceProvider,
      Provider<PlusCardToShunxinCardMapper> plusCardToShunxinCardMapperProvider,
      Provider<WalletResponseToShunxinWalletBalanceMapper> walletResponseToShunxinWalletBalanceMapperProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.walletBalanceInfoDataSourceProvider = walletBalanceInfoDataSourceProvider;
    this.plusCardToShunxinCardMapperProvider = plusCardToShunxinCardMapperProvider;
    this.walletResponseToShunxinWalletBalanceMapperProvider = walletResponseToShunxinWalletBalanceMapperProvider;
  }

  @Override
  public PlusRepo get() {
    // All five providers are resolved in argument order on every call. If one throws, those after
    // it are never called and no PlusRepo is built.
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get(), walletBalanceInfoDataSourceProvider.get(), plusCardToShunxinCardMapperProvider.get(), walletResponseToShunxinWalletBalanceMapperProvider.get());
  }

  public static PlusRepo_Factory create(Provider<PlusRemoteDataSource> remoteDataSourceProvider,
      Provider<PlusLocalDataSource> localDataSourceProvider,
      Provider<GetWalletBalanceInfoDataSource> walletBalanceInfoDataSourceProvider,
      Provider<PlusCardToShunxinCardMapper> plusCardToShunxinCardMapperProvider,
      Provider<WalletResponseToShunxinWalletBalanceMapper> walletResponseToShunxinWalletBalanceMapperProvider) {
    return new PlusRepo_Factory(remoteDataSourceProvider, localDataSourceProvider, walletBalanceInfoDataSourceProvider, plusCardToShunxinCardMapperProvider, walletResponseToShunxinWalletBalanceMapperProvider);
  }

  /**
   * Static entry point that skips the providers, so callers must pass already-built dependencies
   * in exactly this order.
   */
  public static PlusRepo newInstance(PlusRemoteDataSource remoteDataSource,
      PlusLocalDataSource localDataSource, GetWalletBalanceInfoDataSource walletBalanceInfoDataSource,
      PlusCardToShunxinCardMapper plusCardToShunxinCardMapper,
      WalletResponseToShunxinWalletBalanceMapper walletResponseToShunxinWalletBalanceMapper) {
    return new PlusRepo(remoteDataSource, localDataSource, walletBalanceInfoDataSource, plusCardToShunxinCardMapper, walletResponseToShunxinWalletBalanceMapper);
  }
}
