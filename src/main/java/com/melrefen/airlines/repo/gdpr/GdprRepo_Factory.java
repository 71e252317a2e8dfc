/*
 * Builds GdprRepo objects for Dagger from a Context provider and a ConfigManager provider.
 * create() stores both, and each get() pulls a context and a config manager and passes them to
 * newInstance, which calls the repo constructor.
 */
package com.melrefen.airlines.repo.gdpr;

import android.content.Context;

import com.melrefen.airlines.config.ConfigManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GdprRepo_Factory implements Factory<GdprRepo> {
  private final Provider<Context> contextProvider;

  private final Provider<ConfigManager> configManagerProvider;

  public GdprRepo_Factory(Provider<Context> contextProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.contextProvider = contextProvider;
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public GdprRepo get() {
    return newInstance(contextProvider.get(), configManagerProvider.get());
  }

  public static GdprRepo_Factory create(Provider<Context> contextProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new GdprRepo_Factory(contextProvider, configManagerProvider);
  }

  public static GdprRepo newInstance(Context context, ConfigManager configManager) {
    return new GdprRepo(context, configManager);
  }
}
