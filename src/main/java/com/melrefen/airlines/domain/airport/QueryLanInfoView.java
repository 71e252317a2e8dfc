package com.melrefen.airlines.domain.airport;

import com.melrefen.airlines.repo.response.QueryLanInfo;
import com.zalnolia.hnairlib.mvp_vm.view.MvpView;

/**
 * View contract that receives a loaded QueryLanInfo and is told when loading starts, ends, fails
 * or is cancelled.
 */
public interface QueryLanInfoView extends MvpView {

    void showLoading();

    void hideLoading();

    void showError(Throwable t);

    void showCancelled();

    void showLanInfo(QueryLanInfo queryLanInfo);
}
