/*
 * Creates UserRemoteDataSource by combining a UserApiService, two mappers for user tags and member
 * points, and an AuthRepo. The factory keeps one provider per dependency; get() resolves them all
 * and delegates to newInstance, which invokes the constructor with the same four values in the
 * same order. No scope is recorded, so each get() produces a separate data source and nothing is
 * shared between calls.
 */
package com.melrefen.airlines.data.repo.user;

import com.melrefen.airlines.api.UserApiService;
import com.melrefen.airlines.data.mappers.UserMemberPointMapper;
import com.melrefen.airlines.data.mappers.UserTagMapper;
import com.melrefen.airlines.data.repo.auth.AuthRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserRemoteDataSource_Factory implements Factory<UserRemoteDataSource> {
  /**
   * Named hnaApiServiceProvider but typed to UserApiService; whatever this provider yields becomes
   * the constructor's first argument.
   */
  private final Provider<UserApiService> hnaApiServiceProvider;

  private final Provider<UserTagMapper> userTagMapperProvider;

  private final Provider<UserMemberPointMapper> userMemberPointMapperProvider;

  private final Provider<AuthRepo> authRepoProvider;

  public UserRemoteDataSource_Factory(Provider<UserApiService> hnaApiServiceProvider,
      Provider<UserTagMapper> userTagMapperProvider,
      Provider<UserMemberPointMapper> userMemberPointMapperProvider,
      Provider<AuthRepo> authRepoProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
    this.userTagMapperProvider = userTagMapperProvider;
    this.userMemberPointMapperProvider = userMemberPointMapperProvider;
    this.authRepoProvider = authRepoProvider;
  }

  @Override
  public UserRemoteDataSource get() {
    // Providers are resolved left to right, so the API service is obtained before the two mappers
    // and the AuthRepo.
    return newInstance(hnaApiServiceProvider.get(), userTagMapperProvider.get(), userMemberPointMapperProvider.get(), authRepoProvider.get());
  }

  public static UserRemoteDataSource_Factory create(
      Provider<UserApiService> hnaApiServiceProvider,
      Provider<UserTagMapper> userTagMapperProvider,
      Provider<UserMemberPointMapper> userMemberPointMapperProvider,
      Provider<AuthRepo> authRepoProvider) {
    return new UserRemoteDataSource_Factory(hnaApiServiceProvider, userTagMapperProvider, userMemberPointMapperProvider, authRepoProvider);
  }

  public static UserRemoteDataSource newInstance(UserApiService hnaApiService,
      UserTagMapper userTagMapper, UserMemberPointMapper userMemberPointMapper,
      AuthRepo authRepo) {
    return new UserRemoteDataSource(hnaApiService, userTagMapper, userMemberPointMapper, authRepo);
  }
}
