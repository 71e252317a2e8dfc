/*
 * Dagger factory that creates FaceAuthLightUserRepo objects from a Provider of HnaApiService.
 */
package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaceAuthLightUserRepo_Factory implements Factory<FaceAuthLightUserRepo> {
    private final Provider<HnaApiService> hnaApiServiceProvider;

    public FaceAuthLightUserRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
        this.hnaApiServiceProvider = hnaApiServiceProvider;
    }

    public static FaceAuthLightUserRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
        return new FaceAuthLightUserRepo_Factory(hnaApiServiceProvider);
    }

    /**
     * Construction is kept static so callers holding a service can build the repo directly,
     * without a provider.
     */
    public static FaceAuthLightUserRepo newInstance(HnaApiService hnaApiService) {
        return new FaceAuthLightUserRepo(hnaApiService);
    }

    @Override
    public final FaceAuthLightUserRepo get() {
        // Gets a service on each call and returns a fresh repo built from it.
        return newInstance(this.hnaApiServiceProvider.get());
    }
}
