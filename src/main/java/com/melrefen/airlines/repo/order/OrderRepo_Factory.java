package com.melrefen.airlines.repo.order;

import com.melrefen.airlines.repo.common.HnaApiService;

import h8.a_2;

/**
 * Builds OrderRepo instances. Every get() call makes a new OrderRepo and asks the provider for the
 * HnaApiService again.
 */
public final class OrderRepo_Factory implements a_2<OrderRepo> {
    private final a_2<HnaApiService> hnaApiServiceProvider;

    public OrderRepo_Factory(a_2<HnaApiService> hnaApiServiceProvider) {
        this.hnaApiServiceProvider = hnaApiServiceProvider;
    }

    @Override
    public OrderRepo get() {
        return newInstance(hnaApiServiceProvider.get());
    }

    public static OrderRepo_Factory create(a_2<HnaApiService> hnaApiServiceProvider) {
        return new OrderRepo_Factory(hnaApiServiceProvider);
    }

    public static OrderRepo newInstance(HnaApiService hnaApiService) {
        return new OrderRepo(hnaApiService);
    }
}
