/*
 * Supplies PlusRemoteDataSource objects to Dagger by combining four dependencies: an
 * EyeApiService, a PlusCardToPlusCardMapper, a PlusFamilyMemberMapper and an AuthRepo. create
 * stores one provider for each, and get resolves all four at call time and passes them to
 * newInstance in the constructor's parameter order. No instance is cached, because the scope
 * metadata is empty.
 */
package com.melrefen.airlines.data.repo.plus;

import com.melrefen.airlines.api.eye.EyeApiService;
import com.melrefen.airlines.data.mappers.PlusCardToPlusCardMapper;
import com.melrefen.airlines.data.mappers.PlusFamilyMemberMapper;
import com.melrefen.airlines.data.repo.auth.AuthRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlusRemoteDataSource_Factory implements Factory<PlusRemoteDataSource> {
  /**
   * Field names differ from the type names (apiService, mapper), but each provider's type matches
   * exactly one constructor parameter.
   */
  private final Provider<EyeApiService> apiServiceProvider;

  private final Provider<PlusCardToPlusCardMapper> mapperProvider;

  private final Provider<PlusFamilyMemberMapper> plusFamilyMemberMapperProvider;

  private final Provider<AuthRepo> authRepoProvider;

  public PlusRemoteDataSource_Factory(Provider<EyeApiService> apiServiceProvider,
      Provider<PlusCardToPlusCardMapper> mapperProvider,
      Provider<PlusFamilyMemberMapper> plusFamilyMemberMapperProvider,
      Provider<AuthRepo> authRepoProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.mapperProvider = mapperProvider;
    this.plusFamilyMemberMapperProvider = plusFamilyMemberMapperProvider;
    this.authRepoProvider = authRepoProvider;
  }

  @Override
  public PlusRemoteDataSource get() {
    // Java evaluates the arguments left to right, so the EyeApiService is resolved first and the
    // AuthRepo last. If any provider throws, the providers after it are not called and no data
    // source is built.
    return newInstance(apiServiceProvider.get(), mapperProvider.get(), plusFamilyMemberMapperProvider.get(), authRepoProvider.get());
  }

  public static PlusRemoteDataSource_Factory create(
      Provider<EyeApiService> apiServiceProvider, Provider<PlusCardToPlusCardMapper> mapperProvider,
      Provider<PlusFamilyMemberMapper> plusFamilyMemberMapperProvider,
      Provider<AuthRepo> authRepoProvider) {
    return new PlusRemoteDataSource_Factory(apiServiceProvider, mapperProvider, plusFamilyMemberMapperProvider, authRepoProvider);
  }

  public static PlusRemoteDataSource newInstance(EyeApiService apiService,
      PlusCardToPlusCardMapper mapper, PlusFamilyMemberMapper plusFamilyMemberMapper,
      AuthRepo authRepo) {
    return new PlusRemoteDataSource(apiService, mapper, plusFamilyMemberMapper, authRepo);
  }
}
