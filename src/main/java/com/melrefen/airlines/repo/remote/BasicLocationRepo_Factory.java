/*
 * Dagger factory that creates BasicLocationRepo objects, each one constructed around an
 * HnaApiService.
 */
package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BasicLocationRepo_Factory implements Factory<BasicLocationRepo> {
    private final Provider<HnaApiService> hnaApiServiceProvider;

    public BasicLocationRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
        this.hnaApiServiceProvider = hnaApiServiceProvider;
    }

    public static BasicLocationRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
        return new BasicLocationRepo_Factory(hnaApiServiceProvider);
    }

    public static BasicLocationRepo newInstance(HnaApiService hnaApiService) {
        return new BasicLocationRepo(hnaApiService);
    }

    @Override
    public final BasicLocationRepo get() {
        // Every get fetches the service from the provider at call time and returns a freshly
        // constructed BasicLocationRepo. Nothing is cached in this class.
        return newInstance(this.hnaApiServiceProvider.get());
    }
}
