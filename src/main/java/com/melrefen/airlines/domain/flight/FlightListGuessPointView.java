/*
 * Receives the presenter's request events: loading starts and ends, the guess-point result, an
 * error or a cancellation.
 */
package com.melrefen.airlines.domain.flight;

import com.melrefen.airlines.api.model.flight.FlightListGuessPointInfo;
import com.zalnolia.hnairlib.mvp_vm.view.MvpView;

/**
 * FlightListGuessPointPresenter调用的View
 */
public interface FlightListGuessPointView extends MvpView {

    void showCancelled();

    void showLoading();

    void hideLoading();

    void showGuessPoints(FlightListGuessPointInfo result);

    void showError(Throwable error);
}
