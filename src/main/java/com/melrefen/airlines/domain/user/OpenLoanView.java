/*
 * Display callbacks that OpenLoanPresenter invokes on the main thread for loading state,
 * cancellation, errors and loaded loan info.
 */
package com.melrefen.airlines.domain.user;

import com.melrefen.airlines.repo.response.OpenLoanInfo;
import com.zalnolia.hnairlib.mvp_vm.view.MvpView;

/**
 * @Decription: 贷的取数View
 */
public interface OpenLoanView extends MvpView {

    void showLoading();

    void hideLoading();

    void showCanceled();

    void showError(Throwable e);

    void showOpenLoanInfo(OpenLoanInfo info);
}
