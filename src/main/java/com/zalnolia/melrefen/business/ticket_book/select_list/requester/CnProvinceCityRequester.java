package com.zalnolia.melrefen.business.ticket_book.select_list.requester;

import com.melrefen.airlines.domain.airport.SelectCNProvinceCityPresenter;
import com.melrefen.airlines.domain.airport.QueryCNProvinceCityView;
import com.melrefen.airlines.repo.response.QueryProvinceInfo;
import com.zalnolia.hnairlib.data_repo.server_api.CommonHandleThrowable;
import com.zalnolia.melrefen.business.ticket_book.select_list.CnProvinceCityCallback;
import com.melrefen.airlines.repo.request.QueryCNProvinceCityRequest;
/**
 * Loads the Chinese provinces or cities for the list picker through SelectCNProvinceCityPresenter and reports it to the callback: onLoading when
 * the request starts, then onSuccess or onFailure (a cancelled request reports nothing more).
 */
public class CnProvinceCityRequester {
    private final SelectCNProvinceCityPresenter presenter = new SelectCNProvinceCityPresenter();
    private CnProvinceCityCallback callback;

    public CnProvinceCityRequester() {
        presenter.setView(new QueryCNProvinceCityView() {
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
            public void showProvinces(QueryProvinceInfo result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    public void setCallback(CnProvinceCityCallback callback) {
        this.callback = callback;
    }

    public void request(QueryCNProvinceCityRequest request) {
        if (callback != null) {
            callback.onLoading();
        }
        presenter.loadProvinces(false, request);
    }
}
