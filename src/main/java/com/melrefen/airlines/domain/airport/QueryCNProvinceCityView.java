package com.melrefen.airlines.domain.airport;

import com.melrefen.airlines.repo.response.QueryProvinceInfo;
import com.zalnolia.hnairlib.mvp_vm.view.MvpView;

/**
 * View contract that shows a loaded QueryProvinceInfo along with loading, error and cancellation
 * states, driven by SelectCNProvinceCityPresenter.
 */
public interface QueryCNProvinceCityView extends MvpView {

    void showProvinces(QueryProvinceInfo provinceInfo);

    void showLoading();

    void hideLoading();

    void showError(Throwable t);

    void showCancelled();
}
