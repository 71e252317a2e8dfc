/*
 * Supplies EyeStatusCase objects from providers of GetLoginType, UserManager,
 * UserPreferencesDataStore and coroutine dispatchers. get() resolves all four when called and
 * passes them in constructor order to newInstance. The factory itself holds no instance, so it
 * creates a new EyeStatusCase on each get().
 */
package com.melrefen.airlines.domain.user;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.preferences.UserPreferencesDataStore;
import com.melrefen.airlines.domain.auth.GetLoginType;
import com.melrefen.airlines.repo.user.UserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is only recorded here and is not enforced by this class, since get() always
 * constructs anew. Sharing one instance depends on the component wrapping this factory in a
 * caching provider.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EyeStatusCase_Factory implements Factory<EyeStatusCase> {
  private final Provider<GetLoginType> getLoginTypeProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public EyeStatusCase_Factory(Provider<GetLoginType> getLoginTypeProvider,
      Provider<UserManager> userManagerProvider,
      Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.getLoginTypeProvider = getLoginTypeProvider;
    this.userManagerProvider = userManagerProvider;
    this.userPreferencesDataStoreProvider = userPreferencesDataStoreProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public EyeStatusCase get() {
    // GetLoginType is obtained from its own provider, so it is built or fetched before the case is
    // constructed, not when the case first uses it.
    return newInstance(getLoginTypeProvider.get(), userManagerProvider.get(), userPreferencesDataStoreProvider.get(), dispatchersProvider.get());
  }

  public static EyeStatusCase_Factory create(Provider<GetLoginType> getLoginTypeProvider,
      Provider<UserManager> userManagerProvider,
      Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new EyeStatusCase_Factory(getLoginTypeProvider, userManagerProvider, userPreferencesDataStoreProvider, dispatchersProvider);
  }

  public static EyeStatusCase newInstance(GetLoginType getLoginType, UserManager userManager,
      UserPreferencesDataStore userPreferencesDataStore,
      CoroutinesDispatcherProvider dispatchers) {
    return new EyeStatusCase(getLoginType, userManager, userPreferencesDataStore, dispatchers);
  }
}
