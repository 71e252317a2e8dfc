/*
 * Supplies AgreementManager objects, which need no constructor arguments. A single factory
 * instance is shared through the nested holder, while get() constructs a new manager on each call.
 * This class itself caches nothing, despite the singleton scope it records.
 */
package com.melrefen.airlines.data.repo.agreement;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AgreementManager_Factory implements Factory<AgreementManager> {
  @Override
  public AgreementManager get() {
    return newInstance();
  }

  public static AgreementManager_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static AgreementManager newInstance() {
    return new AgreementManager();
  }

  public static final class InstanceHolder {
    public static final AgreementManager_Factory INSTANCE = new AgreementManager_Factory();

    public static AgreementManager_Factory getInstance() {
      return INSTANCE;
    }
  }
}
