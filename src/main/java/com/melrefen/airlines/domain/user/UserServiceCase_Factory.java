/*
 * Supplies UserServiceCase to Dagger from four providers: a Context, a UserManager, a CmsManager
 * and a CoroutinesDispatcherProvider. Each get() resolves all four in that order and passes them
 * positionally to the constructor through newInstance. create() stores the providers without
 * resolving them. newInstance builds the case when all four values are already at hand.
 */
package com.melrefen.airlines.domain.user;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.user.UserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The ApplicationContext qualifier means the injected Context is Hilt's application-level context,
 * not whatever unqualified Context binding exists, such as one from an Activity.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserServiceCase_Factory implements Factory<UserServiceCase> {
  // Resolves to the qualified application Context described above.
  private final Provider<Context> contextProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public UserServiceCase_Factory(Provider<Context> contextProvider,
      Provider<UserManager> userManagerProvider, Provider<CmsManager> cmsManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.userManagerProvider = userManagerProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UserServiceCase get() {
    // All four providers are queried on every call. An unscoped provider among them therefore
    // gives each UserServiceCase its own fresh object for that argument.
    return newInstance(contextProvider.get(), userManagerProvider.get(), cmsManagerProvider.get(), dispatcherProvider.get());
  }

  public static UserServiceCase_Factory create(Provider<Context> contextProvider,
      Provider<UserManager> userManagerProvider, Provider<CmsManager> cmsManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    // Only stores the providers, so a missing dependency surfaces at get(), not here.
    return new UserServiceCase_Factory(contextProvider, userManagerProvider, cmsManagerProvider, dispatcherProvider);
  }

  public static UserServiceCase newInstance(Context context, UserManager userManager,
      CmsManager cmsManager, CoroutinesDispatcherProvider dispatcher) {
    return new UserServiceCase(context, userManager, cmsManager, dispatcher);
  }
}
