/*
 * Dagger factory for CmsConfigRepo that resolves its HnaApiService dependency through a Provider.
 */
package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CmsConfigRepo_Factory implements Factory<CmsConfigRepo> {
    private final Provider<HnaApiService> hnaApiServiceProvider;

    public CmsConfigRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
        this.hnaApiServiceProvider = hnaApiServiceProvider;
    }

    public static CmsConfigRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
        return new CmsConfigRepo_Factory(hnaApiServiceProvider);
    }

    /**
     * Static path for callers that already hold a service and need no provider.
     */
    public static CmsConfigRepo newInstance(HnaApiService hnaApiService) {
        return new CmsConfigRepo(hnaApiService);
    }

    @Override
    public final CmsConfigRepo get() {
        // Resolves the service lazily on each call and returns a new repo.
        return newInstance(this.hnaApiServiceProvider.get());
    }
}
