/*
 * Supplies OrderRepo objects to Dagger. The factory holds a Provider of HnaApiService, and get
 * resolves it and hands the service to newInstance, which calls the OrderRepo constructor.
 */
package com.melrefen.airlines.repo.order;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrderRepo_Factory implements Factory<OrderRepo> {
    private final Provider<HnaApiService> hnaApiServiceProvider;

    public OrderRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
        this.hnaApiServiceProvider = hnaApiServiceProvider;
    }

    @Override
    public OrderRepo get() {
        return newInstance(hnaApiServiceProvider.get());
    }

    public static OrderRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
        return new OrderRepo_Factory(hnaApiServiceProvider);
    }

    /**
     * Static path for callers that already hold an HnaApiService; get delegates here after
     * resolving the provider.
     */
    public static OrderRepo newInstance(HnaApiService hnaApiService) {
        return new OrderRepo(hnaApiService);
    }
}
