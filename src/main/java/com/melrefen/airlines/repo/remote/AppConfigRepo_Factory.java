/*
 * Dagger factory that builds an AppConfigRepo from an injected HnaApiService provider.
 */
package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppConfigRepo_Factory implements Factory<AppConfigRepo> {
    private final Provider<HnaApiService> hnaApiServiceProvider;

    public AppConfigRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
        this.hnaApiServiceProvider = hnaApiServiceProvider;
    }

    public static AppConfigRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
        return new AppConfigRepo_Factory(hnaApiServiceProvider);
    }

    public static AppConfigRepo newInstance(HnaApiService hnaApiService) {
        return new AppConfigRepo(hnaApiService);
    }

    @Override
    public final AppConfigRepo get() {
        // Asks the provider for a service on each call and wraps it in a new AppConfigRepo. The
        // factory itself keeps no repo between calls.
        return newInstance(this.hnaApiServiceProvider.get());
    }
}
