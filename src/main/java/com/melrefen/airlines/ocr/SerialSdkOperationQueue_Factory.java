/*
 * Supplies SerialSdkOperationQueue objects with no dependencies, so create() always returns the
 * same stateless factory held in InstanceHolder. get() calls the no-argument constructor each
 * time; the singleton scope in the metadata is not carried out inside this class.
 */
package com.melrefen.airlines.ocr;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SerialSdkOperationQueue_Factory implements Factory<SerialSdkOperationQueue> {
  @Override
  public SerialSdkOperationQueue get() {
    return newInstance();
  }

  public static SerialSdkOperationQueue_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static SerialSdkOperationQueue newInstance() {
    return new SerialSdkOperationQueue();
  }

  // The JVM sets INSTANCE once, when this nested class is first initialized.
  public static final class InstanceHolder {
    public static final SerialSdkOperationQueue_Factory INSTANCE = new SerialSdkOperationQueue_Factory();

    public static SerialSdkOperationQueue_Factory getInstance() {
      return INSTANCE;
    }
  }
}
