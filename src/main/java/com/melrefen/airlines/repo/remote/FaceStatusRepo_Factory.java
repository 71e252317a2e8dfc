/*
 * Dagger factory that builds FaceStatusRepo from an HnaApiService resolved through a Provider.
 */
package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaceStatusRepo_Factory implements Factory<FaceStatusRepo> {
    private final Provider<HnaApiService> hnaApiServiceProvider;

    public FaceStatusRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
        this.hnaApiServiceProvider = hnaApiServiceProvider;
    }

    public static FaceStatusRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
        return new FaceStatusRepo_Factory(hnaApiServiceProvider);
    }

    public static FaceStatusRepo newInstance(HnaApiService hnaApiService) {
        return new FaceStatusRepo(hnaApiService);
    }

    @Override
    public final FaceStatusRepo get() {
        // The provider is consulted on every get, and the result goes straight into a new
        // FaceStatusRepo. No instance is retained here.
        return newInstance(this.hnaApiServiceProvider.get());
    }
}
