/*
 * Constructs UserTabBadgeCase from an Android Context, the user repository and the dispatcher
 * provider. On each call, get resolves the three providers in that order and hands the values to
 * newInstance, which invokes the constructor and returns a new instance. The qualifier metadata
 * names Hilt's ApplicationContext qualifier, which Hilt uses for the application Context binding.
 */
package com.melrefen.airlines.domain.badge;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.user.UserRepo;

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
public final class UserTabBadgeCase_Factory implements Factory<UserTabBadgeCase> {
  private final Provider<Context> contextProvider;

  private final Provider<UserRepo> userRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public UserTabBadgeCase_Factory(Provider<Context> contextProvider,
      Provider<UserRepo> userRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.userRepoProvider = userRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UserTabBadgeCase get() {
    return newInstance(contextProvider.get(), userRepoProvider.get(), dispatcherProvider.get());
  }

  public static UserTabBadgeCase_Factory create(Provider<Context> contextProvider,
      Provider<UserRepo> userRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new UserTabBadgeCase_Factory(contextProvider, userRepoProvider, dispatcherProvider);
  }

  // Dependencies are forwarded exactly as given, so a caller that already holds a Context, a
  // repository and a dispatcher provider can skip the providers entirely.
  public static UserTabBadgeCase newInstance(Context context, UserRepo userRepo,
      CoroutinesDispatcherProvider dispatcher) {
    return new UserTabBadgeCase(context, userRepo, dispatcher);
  }
}
