/*
 * Dagger factory supplying FaceAuthOfficialRepo instances, each constructed with an HnaApiService
 * taken from the held provider.
 */
package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaceAuthOfficialRepo_Factory implements Factory<FaceAuthOfficialRepo> {
    private final Provider<HnaApiService> hnaApiServiceProvider;

    public FaceAuthOfficialRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
        this.hnaApiServiceProvider = hnaApiServiceProvider;
    }

    public static FaceAuthOfficialRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
        return new FaceAuthOfficialRepo_Factory(hnaApiServiceProvider);
    }

    public static FaceAuthOfficialRepo newInstance(HnaApiService hnaApiService) {
        return new FaceAuthOfficialRepo(hnaApiService);
    }

    @Override
    public final FaceAuthOfficialRepo get() {
        // Resolves the provider only now, so the service is taken at request time rather than when
        // the factory was created. A new FaceAuthOfficialRepo is returned each call.
        return newInstance(this.hnaApiServiceProvider.get());
    }
}
