package com.melrefen.airlines.repo.book;

import com.melrefen.airlines.repo.common.HnaApiService;

import h8.a_2;

/**
 * Builds VerifyPriceRepo instances. Every get() call makes a new one from the HnaApiService that
 * the held provider returns at that moment.
 */
public final class VerifyPriceRepo_Factory implements a_2<VerifyPriceRepo> {
    private final a_2<HnaApiService> hnaApiServiceProvider;

    public VerifyPriceRepo_Factory(a_2<HnaApiService> hnaApiServiceProvider) {
        this.hnaApiServiceProvider = hnaApiServiceProvider;
    }

    @Override
    public VerifyPriceRepo get() {
        return newInstance(hnaApiServiceProvider.get());
    }

    public static VerifyPriceRepo_Factory create(a_2<HnaApiService> hnaApiServiceProvider) {
        return new VerifyPriceRepo_Factory(hnaApiServiceProvider);
    }

    public static VerifyPriceRepo newInstance(HnaApiService hnaApiService) {
        return new VerifyPriceRepo(hnaApiService);
    }
}
