/*
 * Dagger factory that constructs EditPassengerRepo from the HnaApiService obtained through its
 * provider.
 */
package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditPassengerRepo_Factory implements Factory<EditPassengerRepo> {
    private final Provider<HnaApiService> hnaApiServiceProvider;

    public EditPassengerRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
        this.hnaApiServiceProvider = hnaApiServiceProvider;
    }

    public static EditPassengerRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
        return new EditPassengerRepo_Factory(hnaApiServiceProvider);
    }

    public static EditPassengerRepo newInstance(HnaApiService hnaApiService) {
        return new EditPassengerRepo(hnaApiService);
    }

    @Override
    public final EditPassengerRepo get() {
        // Pulls a service from the provider each time and passes it to newInstance, so two calls
        // return two distinct EditPassengerRepo objects.
        return newInstance(this.hnaApiServiceProvider.get());
    }
}
