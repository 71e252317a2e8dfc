/*
 * Dagger factory for NoOpOcrRecognizer, which takes no dependencies. create always returns the
 * single factory held in InstanceHolder, while get and newInstance build a new recognizer on every
 * call.
 */
package com.melrefen.airlines.ocr;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NoOpOcrRecognizer_Factory implements Factory<NoOpOcrRecognizer> {
  @Override
  public NoOpOcrRecognizer get() {
    return newInstance();
  }

  public static NoOpOcrRecognizer_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static NoOpOcrRecognizer newInstance() {
    return new NoOpOcrRecognizer();
  }

  /**
   * The nested holder class creates the shared factory on first access through Java class
   * initialization.
   */
  public static final class InstanceHolder {
    public static final NoOpOcrRecognizer_Factory INSTANCE = new NoOpOcrRecognizer_Factory();

    public static NoOpOcrRecognizer_Factory getInstance() {
      return INSTANCE;
    }
  }
}
