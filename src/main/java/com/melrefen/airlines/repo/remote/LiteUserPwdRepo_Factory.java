/*
 * Dagger factory that builds LiteUserPwdRepo. get takes an HnaApiService from the injected
 * provider on each call and passes it to newInstance, which calls the constructor directly.
 */
package com.melrefen.airlines.repo.remote;

import dagger.internal.Factory;

import com.melrefen.airlines.repo.common.HnaApiService;

import javax.inject.Provider;

public final class LiteUserPwdRepo_Factory implements Factory<LiteUserPwdRepo> {
    private final Provider<HnaApiService> hnaApiServiceProvider;

    public LiteUserPwdRepo_Factory(Provider<HnaApiService> provider) {
        this.hnaApiServiceProvider = provider;
    }

    @Override // javax.inject.Provider
    public final LiteUserPwdRepo get() {
        // This factory caches nothing, so each call to get yields a new repo.
        return newInstance(this.hnaApiServiceProvider.get());
    }

    public static LiteUserPwdRepo_Factory create(Provider<HnaApiService> provider) {
        return new LiteUserPwdRepo_Factory(provider);
    }

    public static LiteUserPwdRepo newInstance(HnaApiService hnaApiService) {
        return new LiteUserPwdRepo(hnaApiService);
    }
}
