/*
 * Creates AuthCodeRepo objects for Dagger from three providers: an EyeApiService, a
 * BasicApiService and an SmsMapper. The providers are kept as given and resolved together each
 * time get() runs, after which newInstance builds the repository from the three results. The
 * public constructor and create build the same factory in two ways.
 */
package com.melrefen.airlines.data.repo.common;

import com.melrefen.airlines.api.BasicApiService;
import com.melrefen.airlines.api.eye.EyeApiService;
import com.melrefen.airlines.data.mappers.SmsMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthCodeRepo_Factory implements Factory<AuthCodeRepo> {
  private final Provider<EyeApiService> eyeApiServiceProvider;

  private final Provider<BasicApiService> basicApiServiceProvider;

  private final Provider<SmsMapper> smsMapperProvider;

  public AuthCodeRepo_Factory(Provider<EyeApiService> eyeApiServiceProvider,
      Provider<BasicApiService> basicApiServiceProvider, Provider<SmsMapper> smsMapperProvider) {
    this.eyeApiServiceProvider = eyeApiServiceProvider;
    this.basicApiServiceProvider = basicApiServiceProvider;
    this.smsMapperProvider = smsMapperProvider;
  }

  @Override
  public AuthCodeRepo get() {
    // Makes three provider lookups per call, in the order eye service, basic service, mapper. A
    // new AuthCodeRepo results every time, though its dependencies are shared whenever their
    // providers return the same object.
    return newInstance(eyeApiServiceProvider.get(), basicApiServiceProvider.get(), smsMapperProvider.get());
  }

  public static AuthCodeRepo_Factory create(Provider<EyeApiService> eyeApiServiceProvider,
      Provider<BasicApiService> basicApiServiceProvider, Provider<SmsMapper> smsMapperProvider) {
    return new AuthCodeRepo_Factory(eyeApiServiceProvider, basicApiServiceProvider, smsMapperProvider);
  }

  public static AuthCodeRepo newInstance(EyeApiService eyeApiService,
      BasicApiService basicApiService, SmsMapper smsMapper) {
    return new AuthCodeRepo(eyeApiService, basicApiService, smsMapper);
  }
}
