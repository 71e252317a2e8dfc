/*
 * Dagger factory for LiteUserFaceRealNameAuthRepo whose only dependency, an HnaApiService, arrives
 * through a Provider.
 */
package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiteUserFaceRealNameAuthRepo_Factory implements Factory<LiteUserFaceRealNameAuthRepo> {
    private final Provider<HnaApiService> hnaApiServiceProvider;

    public LiteUserFaceRealNameAuthRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
        this.hnaApiServiceProvider = hnaApiServiceProvider;
    }

    public static LiteUserFaceRealNameAuthRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
        return new LiteUserFaceRealNameAuthRepo_Factory(hnaApiServiceProvider);
    }

    public static LiteUserFaceRealNameAuthRepo newInstance(HnaApiService hnaApiService) {
        return new LiteUserFaceRealNameAuthRepo(hnaApiService);
    }

    @Override
    public final LiteUserFaceRealNameAuthRepo get() {
        // Calls the provider each time get runs and hands the service to newInstance. Repeated
        // calls therefore produce distinct LiteUserFaceRealNameAuthRepo objects, since the factory
        // keeps none.
        return newInstance(this.hnaApiServiceProvider.get());
    }
}
