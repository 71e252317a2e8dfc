/*
 * Dagger factory for FaceAuthForgetPwdRepo that holds only the HnaApiService provider needed to
 * build it.
 */
package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaceAuthForgetPwdRepo_Factory implements Factory<FaceAuthForgetPwdRepo> {
    private final Provider<HnaApiService> hnaApiServiceProvider;

    public FaceAuthForgetPwdRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
        this.hnaApiServiceProvider = hnaApiServiceProvider;
    }

    public static FaceAuthForgetPwdRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
        return new FaceAuthForgetPwdRepo_Factory(hnaApiServiceProvider);
    }

    public static FaceAuthForgetPwdRepo newInstance(HnaApiService hnaApiService) {
        return new FaceAuthForgetPwdRepo(hnaApiService);
    }

    @Override
    public final FaceAuthForgetPwdRepo get() {
        // Delegates to the static newInstance with a service fetched at call time. Every call
        // builds a new FaceAuthForgetPwdRepo, and the factory stores none.
        return newInstance(this.hnaApiServiceProvider.get());
    }
}
