/*
 * Creates PelrofenOcrRecognizer objects from an Application and a SerialSdkOperationQueue, both
 * obtained from providers on every get() call. This binding carries no scope, so each call makes a
 * new recognizer. The queue's own factory records singleton scope in its metadata.
 */
package com.melrefen.airlines.ocr;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PelrofenOcrRecognizer_Factory implements Factory<PelrofenOcrRecognizer> {
  private final Provider<Application> applicationProvider;

  // Kept as a provider so the queue is looked up only when a recognizer is built.
  private final Provider<SerialSdkOperationQueue> operationQueueProvider;

  public PelrofenOcrRecognizer_Factory(Provider<Application> applicationProvider,
      Provider<SerialSdkOperationQueue> operationQueueProvider) {
    this.applicationProvider = applicationProvider;
    this.operationQueueProvider = operationQueueProvider;
  }

  @Override
  public PelrofenOcrRecognizer get() {
    // The Application is requested first, then the queue, following argument evaluation order.
    return newInstance(applicationProvider.get(), operationQueueProvider.get());
  }

  public static PelrofenOcrRecognizer_Factory create(Provider<Application> applicationProvider,
      Provider<SerialSdkOperationQueue> operationQueueProvider) {
    return new PelrofenOcrRecognizer_Factory(applicationProvider, operationQueueProvider);
  }

  public static PelrofenOcrRecognizer newInstance(Application application,
      SerialSdkOperationQueue operationQueue) {
    return new PelrofenOcrRecognizer(application, operationQueue);
  }
}
