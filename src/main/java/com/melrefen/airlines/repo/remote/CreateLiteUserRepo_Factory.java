/*
 * Dagger factory producing CreateLiteUserRepo instances backed by an HnaApiService supplied
 * through a Provider.
 */
package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateLiteUserRepo_Factory implements Factory<CreateLiteUserRepo> {
    private final Provider<HnaApiService> hnaApiServiceProvider;

    public CreateLiteUserRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
        this.hnaApiServiceProvider = hnaApiServiceProvider;
    }

    public static CreateLiteUserRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
        return new CreateLiteUserRepo_Factory(hnaApiServiceProvider);
    }

    public static CreateLiteUserRepo newInstance(HnaApiService hnaApiService) {
        return new CreateLiteUserRepo(hnaApiService);
    }

    @Override
    public final CreateLiteUserRepo get() {
        // The service is looked up only when get runs, not when the factory is built. Each call
        // yields a separate CreateLiteUserRepo.
        return newInstance(this.hnaApiServiceProvider.get());
    }
}
