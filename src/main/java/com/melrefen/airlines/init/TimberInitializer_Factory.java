/*
 * Builds a TimberInitializer for Dagger from the Logger binding. get reads the logger provider on
 * every call and passes the value to newInstance, which calls the constructor, so no instance is
 * kept between calls.
 */
package com.melrefen.airlines.init;

import com.melrefen.airlines.base.utils.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TimberInitializer_Factory implements Factory<TimberInitializer> {
  private final Provider<Logger> loggerProvider;

  public TimberInitializer_Factory(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public TimberInitializer get() {
    return newInstance(loggerProvider.get());
  }

  /**
   * A new factory is made on each call, because it has to hold the given provider.
   */
  public static TimberInitializer_Factory create(Provider<Logger> loggerProvider) {
    return new TimberInitializer_Factory(loggerProvider);
  }

  public static TimberInitializer newInstance(Logger logger) {
    return new TimberInitializer(logger);
  }
}
