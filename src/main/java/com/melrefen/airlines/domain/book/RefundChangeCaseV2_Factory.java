/*
 * Supplies new RefundChangeCaseV2 objects for Dagger. The case has no dependencies, so a single
 * shared factory from InstanceHolder is returned by every create call.
 */
package com.melrefen.airlines.domain.book;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RefundChangeCaseV2_Factory implements Factory<RefundChangeCaseV2> {
  @Override
  public RefundChangeCaseV2 get() {
    return newInstance();
  }

  /**
   * No providers are needed, so there is nothing to store per factory.
   */
  public static RefundChangeCaseV2_Factory create() {
    return InstanceHolder.instance();
  }

  public static RefundChangeCaseV2 newInstance() {
    return new RefundChangeCaseV2();
  }

  /**
   * Lazily creates the shared factory when this class is first touched, on the first create call.
   */
  public static final class InstanceHolder {
    public static final RefundChangeCaseV2_Factory INSTANCE = new RefundChangeCaseV2_Factory();

    public static RefundChangeCaseV2_Factory instance() {
      return INSTANCE;
    }
  }
}
