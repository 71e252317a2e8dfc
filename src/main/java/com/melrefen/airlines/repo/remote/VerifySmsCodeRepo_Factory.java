/*
 * Dagger factory that builds VerifySmsCodeRepo. get takes an HnaApiService from the injected
 * provider on each call and passes it to newInstance, which calls the constructor directly.
 */
package com.melrefen.airlines.repo.remote;

import dagger.internal.Factory;

import com.melrefen.airlines.repo.common.HnaApiService;

import javax.inject.Provider;

public final class VerifySmsCodeRepo_Factory implements Factory<VerifySmsCodeRepo> {
    private final Provider<HnaApiService> hnaApiServiceProvider;

    public VerifySmsCodeRepo_Factory(Provider<HnaApiService> provider) {
        this.hnaApiServiceProvider = provider;
    }

    @Override // javax.inject.Provider
    public final VerifySmsCodeRepo get() {
        // This factory caches nothing, so each call to get yields a new repo instance.
        return newInstance(this.hnaApiServiceProvider.get());
    }

    public static VerifySmsCodeRepo_Factory create(Provider<HnaApiService> provider) {
        return new VerifySmsCodeRepo_Factory(provider);
    }

    public static VerifySmsCodeRepo newInstance(HnaApiService hnaApiService) {
        return new VerifySmsCodeRepo(hnaApiService);
    }
}
