/*
 * Callbacks the cancel presenter uses for progress, failure and a successful removal.
 */
package com.melrefen.airlines.domain.favorite;

import com.zalnolia.hnairlib.mvp_vm.view.MvpView;

public interface CancelTicketStoreView extends MvpView {

    void showProgress();
    void hideProgress();

    void showError(Throwable e);

    void showSuccess();
}
