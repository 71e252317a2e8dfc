/*
 * Supplies UpdateUserDataWhenLoginIfNeedCase to Dagger from three providers: the user repo, the
 * plus-cards update case and the coroutine dispatcher provider. get() pulls one value from each
 * provider, in that order, and hands them to the constructor through newInstance. create() wraps
 * the three providers in a new factory. newInstance lets callers that already hold the three
 * objects build the case without providers.
 */
package com.melrefen.airlines.domain.user;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.user.UserRepo;
import com.melrefen.airlines.domain.plus.UpdatePlusCardsCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The binding is marked singleton-scoped, yet this factory still builds a new object on every
 * get(). Any single-instance behaviour has to come from a cache placed around this factory; the
 * factory itself provides none.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateUserDataWhenLoginIfNeedCase_Factory implements Factory<UpdateUserDataWhenLoginIfNeedCase> {
  private final Provider<UserRepo> userRepoProvider;

  private final Provider<UpdatePlusCardsCase> updatePlusCardsProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UpdateUserDataWhenLoginIfNeedCase_Factory(Provider<UserRepo> userRepoProvider,
      Provider<UpdatePlusCardsCase> updatePlusCardsProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.userRepoProvider = userRepoProvider;
    this.updatePlusCardsProvider = updatePlusCardsProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdateUserDataWhenLoginIfNeedCase get() {
    // The argument order must match the constructor's order (repo, plus-cards case, dispatchers),
    // because newInstance forwards the values positionally.
    return newInstance(userRepoProvider.get(), updatePlusCardsProvider.get(), dispatchersProvider.get());
  }

  public static UpdateUserDataWhenLoginIfNeedCase_Factory create(
      Provider<UserRepo> userRepoProvider,
      Provider<UpdatePlusCardsCase> updatePlusCardsProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    // Only stores the three providers and resolves nothing, so it is cheap to call and cannot fail
    // on a missing dependency until get() runs.
    return new UpdateUserDataWhenLoginIfNeedCase_Factory(userRepoProvider, updatePlusCardsProvider, dispatchersProvider);
  }

  public static UpdateUserDataWhenLoginIfNeedCase newInstance(UserRepo userRepo,
      UpdatePlusCardsCase updatePlusCards, CoroutinesDispatcherProvider dispatchers) {
    return new UpdateUserDataWhenLoginIfNeedCase(userRepo, updatePlusCards, dispatchers);
  }
}
