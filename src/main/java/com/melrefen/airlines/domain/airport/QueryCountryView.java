package com.melrefen.airlines.domain.airport;

import com.melrefen.airlines.repo.response.QueryCountryInfo;
import com.zalnolia.hnairlib.mvp_vm.view.MvpView;

/**
 * View contract that shows a loaded QueryCountryInfo plus loading, error and cancellation states;
 * SelectCountryPresenter calls each method.
 */
public interface QueryCountryView extends MvpView {

    void showLoading();

    void hideLoading();

    void showError(Throwable t);

    void showCancelled();

    void showCountries(QueryCountryInfo countryInfo);
}
