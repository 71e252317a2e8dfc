/*
 * Dagger factory that builds an ApiSignInterceptor from four providers. get resolves the context,
 * salt and Gson providers each time it is called. It hands over the UserManager provider wrapped
 * by DeferredValues.from instead of calling it, so the factory itself never asks for a user
 * manager. Each call to get constructs a new interceptor.
 */
package com.melrefen.airlines.repo.common;

import android.content.Context;

import caching.DeferredValues;
import com.google.gson.Gson;
import com.melrefen.airlines.repo.user.UserManager;
import deferred.DeferredValue;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApiSignInterceptor_Factory implements Factory<ApiSignInterceptor> {
  private final Provider<Context> contextProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<String> saltProvider;

  private final Provider<Gson> gsonProvider;

  public ApiSignInterceptor_Factory(Provider<Context> contextProvider,
      Provider<UserManager> userManagerProvider, Provider<String> saltProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.userManagerProvider = userManagerProvider;
    this.saltProvider = saltProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ApiSignInterceptor get() {
    // Only userManagerProvider is wrapped rather than resolved here; the other three values are
    // fetched now, in argument order.
    return newInstance(contextProvider.get(), DeferredValues.from(userManagerProvider), saltProvider.get(), gsonProvider.get());
  }

  public static ApiSignInterceptor_Factory create(Provider<Context> contextProvider,
      Provider<UserManager> userManagerProvider, Provider<String> saltProvider,
      Provider<Gson> gsonProvider) {
    return new ApiSignInterceptor_Factory(contextProvider, userManagerProvider, saltProvider, gsonProvider);
  }

  public static ApiSignInterceptor newInstance(Context context, DeferredValue<UserManager> userManager,
      String salt, Gson gson) {
    return new ApiSignInterceptor(context, userManager, salt, gson);
  }
}
