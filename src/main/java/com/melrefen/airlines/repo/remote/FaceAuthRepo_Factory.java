/*
 * Dagger factory for FaceAuthRepo, wrapping a Provider of the HnaApiService it needs.
 */
package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaceAuthRepo_Factory implements Factory<FaceAuthRepo> {
    private final Provider<HnaApiService> hnaApiServiceProvider;

    public FaceAuthRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
        this.hnaApiServiceProvider = hnaApiServiceProvider;
    }

    public static FaceAuthRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
        return new FaceAuthRepo_Factory(hnaApiServiceProvider);
    }

    public static FaceAuthRepo newInstance(HnaApiService hnaApiService) {
        return new FaceAuthRepo(hnaApiService);
    }

    @Override
    public final FaceAuthRepo get() {
        // Each call fetches the service from the provider and constructs a separate FaceAuthRepo.
        // This class caches nothing.
        return newInstance(this.hnaApiServiceProvider.get());
    }
}
