/*
 * Supplies NewsListResponseMapper instances through Dagger's Factory contract. The factory carries
 * no state, so a single lazily created instance is shared, and every get() yields a newly
 * constructed mapper.
 */
package com.melrefen.airlines.data.mappers.message;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NewsListResponseMapper_Factory implements Factory<NewsListResponseMapper> {
  @Override
  public NewsListResponseMapper get() {
    return newInstance();
  }

  public static NewsListResponseMapper_Factory create() {
    // Returns the shared factory rather than allocating a new one for each binding.
    return InstanceHolder.getInstance();
  }

  public static NewsListResponseMapper newInstance() {
    return new NewsListResponseMapper();
  }

  public static final class InstanceHolder {
    public static final NewsListResponseMapper_Factory INSTANCE = new NewsListResponseMapper_Factory();

    public static NewsListResponseMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
