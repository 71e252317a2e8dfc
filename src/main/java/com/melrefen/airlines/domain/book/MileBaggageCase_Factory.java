/*
 * Dagger factory for MileBaggageCase, which needs an application Context, a
 * MileVerifyPriceToH5BaggageMapper, a ConfigManager and a CoroutinesDispatcherProvider. Each get
 * call resolves all four providers in that order and builds a new case. newInstance offers the
 * same construction from objects that are already built.
 */
package com.melrefen.airlines.domain.book;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.config.ConfigManager;
import com.melrefen.airlines.model.mappers.MileVerifyPriceToH5BaggageMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class MileBaggageCase_Factory implements Factory<MileBaggageCase> {
  /**
   * Resolved against the ApplicationContext-qualified binding, not an unqualified Context.
   */
  private final Provider<Context> contextProvider;

  private final Provider<MileVerifyPriceToH5BaggageMapper> mapperProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public MileBaggageCase_Factory(Provider<Context> contextProvider,
      Provider<MileVerifyPriceToH5BaggageMapper> mapperProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.mapperProvider = mapperProvider;
    this.configManagerProvider = configManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public MileBaggageCase get() {
    // Arguments are pulled in field order; a provider that throws stops construction before any
    // case exists.
    return newInstance(contextProvider.get(), mapperProvider.get(), configManagerProvider.get(), dispatcherProvider.get());
  }

  public static MileBaggageCase_Factory create(Provider<Context> contextProvider,
      Provider<MileVerifyPriceToH5BaggageMapper> mapperProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new MileBaggageCase_Factory(contextProvider, mapperProvider, configManagerProvider, dispatcherProvider);
  }

  /**
   * Parameter order mirrors the MileBaggageCase constructor.
   */
  public static MileBaggageCase newInstance(Context context, MileVerifyPriceToH5BaggageMapper mapper,
      ConfigManager configManager, CoroutinesDispatcherProvider dispatcherProvider) {
    return new MileBaggageCase(context, mapper, configManager, dispatcherProvider);
  }
}
