/*
 * Builds PassengerSelector objects for Dagger, injecting a passengers transformer. The transformer
 * is a Function2 that takes a List of PassengerInfoWrapper and a Continuation, the JVM shape of a
 * Kotlin suspend function from a list to a list. get() resolves that function from its provider
 * and passes it to newInstance(), which calls the constructor.
 */
package com.melrefen.airlines.domain.passenger;

import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.List;

import javax.inject.Provider;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PassengerSelector_Factory implements Factory<PassengerSelector> {
  /**
   * The wildcards carry Kotlin variance, so any function that accepts such a list fits. The
   * untyped result is needed because a suspending call may return a suspension marker instead of
   * the list.
   */
  private final Provider<Function2<? super List<PassengerInfoWrapper>, ? super Continuation<? super List<PassengerInfoWrapper>>, ?>> passengersTransformerProvider;

  public PassengerSelector_Factory(
      Provider<Function2<? super List<PassengerInfoWrapper>, ? super Continuation<? super List<PassengerInfoWrapper>>, ?>> passengersTransformerProvider) {
    this.passengersTransformerProvider = passengersTransformerProvider;
  }

  @Override
  public PassengerSelector get() {
    return newInstance(passengersTransformerProvider.get());
  }

  public static PassengerSelector_Factory create(
      Provider<Function2<? super List<PassengerInfoWrapper>, ? super Continuation<? super List<PassengerInfoWrapper>>, ?>> passengersTransformerProvider) {
    return new PassengerSelector_Factory(passengersTransformerProvider);
  }

  /**
   * Takes the function directly, skipping the provider.
   */
  public static PassengerSelector newInstance(
      Function2<? super List<PassengerInfoWrapper>, ? super Continuation<? super List<PassengerInfoWrapper>>, ?> passengersTransformer) {
    return new PassengerSelector(passengersTransformer);
  }
}
