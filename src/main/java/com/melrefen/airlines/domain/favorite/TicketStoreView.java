/*
 * Callbacks TicketStorePresenter uses to show progress, a failed save or a successful one.
 */
package com.melrefen.airlines.domain.favorite;

import com.zalnolia.hnairlib.mvp_vm.view.MvpView;

public interface TicketStoreView extends MvpView {


    void showSuccess();

    void showError(Throwable e);

    void hideProgress();

    void showProgress();
}
