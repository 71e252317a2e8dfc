/*
 * Dagger factory creating HeartBeatRepo objects around an HnaApiService taken from its provider.
 */
package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeartBeatRepo_Factory implements Factory<HeartBeatRepo> {
    private final Provider<HnaApiService> hnaApiServiceProvider;

    public HeartBeatRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
        this.hnaApiServiceProvider = hnaApiServiceProvider;
    }

    public static HeartBeatRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
        return new HeartBeatRepo_Factory(hnaApiServiceProvider);
    }

    /**
     * Static constructor path that bypasses the provider when the service is already in hand.
     */
    public static HeartBeatRepo newInstance(HnaApiService hnaApiService) {
        return new HeartBeatRepo(hnaApiService);
    }

    @Override
    public final HeartBeatRepo get() {
        // Fetches the service at call time and returns a newly built repo.
        return newInstance(this.hnaApiServiceProvider.get());
    }
}
