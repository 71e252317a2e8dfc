/*
 * Receives progress, errors and the saved-or-not answer from CheckTicketStorePresenter, the answer
 * arriving as a CheckStoreInfo in showCheckResult.
 */
package com.melrefen.airlines.domain.favorite;

import com.melrefen.airlines.repo.response.CheckStoreInfo;
import com.zalnolia.hnairlib.mvp_vm.view.MvpView;

public interface CheckTicketStoreView extends MvpView {


    void showProgress();

    void hideProgress();

    void showError(Throwable e);

    void showCheckResult(CheckStoreInfo info);
}
