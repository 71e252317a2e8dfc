/*
 * Builds BadgeManager from a user manager, a user-tab badge use case, a coroutine scope and a
 * dispatcher provider. get resolves all four providers in that order and passes the values to
 * newInstance, which calls the constructor, so this factory returns a new BadgeManager on every
 * call.
 */
package com.melrefen.airlines.domain.badge;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.repo.user.UserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The metadata records the Singleton scope and the ApplicationScope qualifier. This class itself
 * keeps no instance, so whether only one BadgeManager exists depends on how the factory is used.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.melrefen.airlines.api.ApplicationScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BadgeManager_Factory implements Factory<BadgeManager> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserTabBadgeCase> userTabBadgeCaseProvider;

  // Supplies the scope tagged with the ApplicationScope qualifier, and its value is passed through
  // untouched as the applicationScope constructor argument.
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public BadgeManager_Factory(Provider<UserManager> userManagerProvider,
      Provider<UserTabBadgeCase> userTabBadgeCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.userManagerProvider = userManagerProvider;
    this.userTabBadgeCaseProvider = userTabBadgeCaseProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public BadgeManager get() {
    return newInstance(userManagerProvider.get(), userTabBadgeCaseProvider.get(), applicationScopeProvider.get(), dispatcherProvider.get());
  }

  public static BadgeManager_Factory create(Provider<UserManager> userManagerProvider,
      Provider<UserTabBadgeCase> userTabBadgeCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new BadgeManager_Factory(userManagerProvider, userTabBadgeCaseProvider, applicationScopeProvider, dispatcherProvider);
  }

  public static BadgeManager newInstance(UserManager userManager, UserTabBadgeCase userTabBadgeCase,
      CoroutineScope applicationScope, CoroutinesDispatcherProvider dispatcher) {
    return new BadgeManager(userManager, userTabBadgeCase, applicationScope, dispatcher);
  }
}
