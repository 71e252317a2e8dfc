/*
 * Dagger factory that builds SendSmsCodeRepo. get takes an HnaApiService from the injected
 * provider on each call and passes it to newInstance, which calls the constructor directly.
 */
package com.melrefen.airlines.repo.remote;

import dagger.internal.Factory;

import com.melrefen.airlines.repo.common.HnaApiService;

import javax.inject.Provider;

public final class SendSmsCodeRepo_Factory implements Factory<SendSmsCodeRepo> {
    private final Provider<HnaApiService> hnaApiServiceProvider;

    public SendSmsCodeRepo_Factory(Provider<HnaApiService> provider) {
        this.hnaApiServiceProvider = provider;
    }

    @Override // javax.inject.Provider
    public final SendSmsCodeRepo get() {
        // This factory caches nothing, so each call to get yields a new repo.
        return newInstance(this.hnaApiServiceProvider.get());
    }

    public static SendSmsCodeRepo_Factory create(Provider<HnaApiService> provider) {
        return new SendSmsCodeRepo_Factory(provider);
    }

    public static SendSmsCodeRepo newInstance(HnaApiService hnaApiService) {
        return new SendSmsCodeRepo(hnaApiService);
    }
}
