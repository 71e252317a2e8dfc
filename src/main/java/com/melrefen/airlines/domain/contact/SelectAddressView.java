/*
 * Defines the screen callbacks the address presenter calls to show loading, errors, cancellation
 * and the address list.
 */
package com.melrefen.airlines.domain.contact;

import com.zalnolia.hnairlib.mvp_vm.view.MvpView;

import java.util.List;

public interface SelectAddressView extends MvpView {
    void showLoading();
    void hideLoading();
    void showError(Throwable err);
    void showCanceled();
    void showAddresses(List addrs);
}
