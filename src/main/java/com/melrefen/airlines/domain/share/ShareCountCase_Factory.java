/*
 * Dagger Factory for ShareCountCase, which is built from Android SharedPreferences and a
 * TableConfigData. The constructor stores the two Providers, each get() queries both, and their
 * results go to the static newInstance in the order the ShareCountCase constructor expects.
 */
package com.melrefen.airlines.domain.share;

import android.content.SharedPreferences;

import com.melrefen.airlines.config.auto.TableConfigData;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ShareCountCase_Factory implements Factory<ShareCountCase> {
  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<TableConfigData> configDataProvider;

  public ShareCountCase_Factory(Provider<SharedPreferences> prefsProvider,
      Provider<TableConfigData> configDataProvider) {
    this.prefsProvider = prefsProvider;
    this.configDataProvider = configDataProvider;
  }

  @Override
  public ShareCountCase get() {
    return newInstance(prefsProvider.get(), configDataProvider.get());
  }

  public static ShareCountCase_Factory create(Provider<SharedPreferences> prefsProvider,
      Provider<TableConfigData> configDataProvider) {
    return new ShareCountCase_Factory(prefsProvider, configDataProvider);
  }

  /**
   * Lets a caller build the case directly from preferences and config data it already holds,
   * skipping the providers.
   */
  public static ShareCountCase newInstance(SharedPreferences prefs, TableConfigData configData) {
    return new ShareCountCase(prefs, configData);
  }
}
