/*
 * Hands Dagger new ApiLiveVideoToLiveVideoMapper objects; get and newInstance both end in the
 * no-argument constructor, while create returns a shared factory instead of building one.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ApiLiveVideoToLiveVideoMapper_Factory implements Factory<ApiLiveVideoToLiveVideoMapper> {
  @Override
  public ApiLiveVideoToLiveVideoMapper get() {
    return newInstance();
  }

  public static ApiLiveVideoToLiveVideoMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiLiveVideoToLiveVideoMapper newInstance() {
    return new ApiLiveVideoToLiveVideoMapper();
  }

  public static final class InstanceHolder {
    /**
     * Java initialises this field once, when InstanceHolder is first used, so all callers of
     * create and getInstance see the same object.
     */
    public static final ApiLiveVideoToLiveVideoMapper_Factory INSTANCE = new ApiLiveVideoToLiveVideoMapper_Factory();

    public static ApiLiveVideoToLiveVideoMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
