package com.zalnolia.melrefen.business.ticket_book.select_list.requester;

import com.melrefen.airlines.domain.airport.SelectCountryPresenter;
import com.melrefen.airlines.domain.airport.QueryCountryView;
import com.melrefen.airlines.repo.response.QueryCountryInfo;
import com.zalnolia.hnairlib.data_repo.server_api.CommonHandleThrowable;
import com.zalnolia.melrefen.business.ticket_book.select_list.CountryInfoCallback;
/**
 * Loads the country list for the list picker through SelectCountryPresenter and reports it to the callback: onLoading when
 * the request starts, then onSuccess or onFailure (a cancelled request reports nothing more).
 */
public class CountryInfoRequester {
    private final SelectCountryPresenter presenter = new SelectCountryPresenter();
    private CountryInfoCallback callback;

    public CountryInfoRequester() {
        presenter.setView(new QueryCountryView() {
            @Override
            public void showLoading() {
                // onLoading was already reported when the request started.
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(Throwable t) {
                if (callback != null) {
                    callback.onFailure(CommonHandleThrowable.handleThrowable(t));
                }
            }

            @Override
            public void showCancelled() {
            }

            @Override
            public void showCountries(QueryCountryInfo result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    public void setCallback(CountryInfoCallback callback) {
        this.callback = callback;
    }

    public void request() {
        if (callback != null) {
            callback.onLoading();
        }
        presenter.loadCountries(false);
    }
}
