package com.melrefen.airlines.domain.airport;

import com.melrefen.airlines.repo.response.QueryProvinceInfo;
import com.zalnolia.hnairlib.mvp_vm.view.MvpView;

/**
 * View contract that receives a QueryProvinceInfo result and is told when loading starts, ends,
 * fails or is cancelled.
 */
public interface QueryProvinceView extends MvpView {
    void showProvinces(QueryProvinceInfo queryProvinceInfo);

    void showLoading();

    void hideLoading();

    void showError(Throwable t);

    void showCancelled();
}
