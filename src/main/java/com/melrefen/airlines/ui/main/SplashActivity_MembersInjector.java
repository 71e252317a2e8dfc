/*
 * Sets SplashActivity's appInitializer and checkGdprCase fields from two providers stored at
 * construction. create() only forwards to the constructor. injectMembers takes one object from
 * each provider, AppInitializer first, and writes it through the matching static method. Those
 * methods assign the fields directly, so both fields must be non-final and visible within this
 * package.
 */
package com.melrefen.airlines.ui.main;

import com.melrefen.airlines.common.AppInitializer;
import com.melrefen.airlines.domain.gdpr.CheckGdprCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<AppInitializer> appInitializerProvider;

  private final Provider<CheckGdprCase> checkGdprCaseProvider;

  public SplashActivity_MembersInjector(Provider<AppInitializer> appInitializerProvider,
      Provider<CheckGdprCase> checkGdprCaseProvider) {
    this.appInitializerProvider = appInitializerProvider;
    this.checkGdprCaseProvider = checkGdprCaseProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<AppInitializer> appInitializerProvider,
      Provider<CheckGdprCase> checkGdprCaseProvider) {
    return new SplashActivity_MembersInjector(appInitializerProvider, checkGdprCaseProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectAppInitializer(instance, appInitializerProvider.get());
    injectCheckGdprCase(instance, checkGdprCaseProvider.get());
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.main.SplashActivity.appInitializer")
  public static void injectAppInitializer(SplashActivity instance,
      AppInitializer appInitializer) {
    // This writes the field directly with no null check. Being static, it can set this field alone
    // without touching checkGdprCase.
    instance.appInitializer = appInitializer;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.main.SplashActivity.checkGdprCase")
  public static void injectCheckGdprCase(SplashActivity instance,
      CheckGdprCase checkGdprCase) {
    instance.checkGdprCase = checkGdprCase;
  }
}
