/*
 * Builds VerifyPriceRepo objects for Dagger. The factory keeps a Provider of HnaApiService, and
 * each get call resolves it and passes the service to newInstance, which runs the VerifyPriceRepo
 * constructor.
 */
package com.melrefen.airlines.repo.book;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class VerifyPriceRepo_Factory implements Factory<VerifyPriceRepo> {
    private final Provider<HnaApiService> hnaApiServiceProvider;

    public VerifyPriceRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
        this.hnaApiServiceProvider = hnaApiServiceProvider;
    }

    @Override
    public VerifyPriceRepo get() {
        // The provider is resolved on every call, so each get returns a new VerifyPriceRepo and
        // never reuses an earlier one.
        return newInstance(hnaApiServiceProvider.get());
    }

    public static VerifyPriceRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
        return new VerifyPriceRepo_Factory(hnaApiServiceProvider);
    }

    public static VerifyPriceRepo newInstance(HnaApiService hnaApiService) {
        return new VerifyPriceRepo(hnaApiService);
    }
}
