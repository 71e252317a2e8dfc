package com.zalnolia.melrefen.business.ticket_book.select_list.requester;

import com.melrefen.airlines.domain.airport.SelectProvincePresenter;
import com.melrefen.airlines.domain.airport.QueryProvinceView;
import com.melrefen.airlines.repo.response.QueryProvinceInfo;
import com.zalnolia.hnairlib.data_repo.server_api.CommonHandleThrowable;
import com.zalnolia.melrefen.business.ticket_book.select_list.ProvinceInfoCallback;
/**
 * Loads the province list for the list picker through SelectProvincePresenter and reports it to the callback: onLoading when
 * the request starts, then onSuccess or onFailure (a cancelled request reports nothing more).
 */
public class ProvinceInfoRequester {
    private final SelectProvincePresenter presenter = new SelectProvincePresenter();
    private ProvinceInfoCallback callback;

    public ProvinceInfoRequester() {
        presenter.setView(new QueryProvinceView() {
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

    public void setCallback(ProvinceInfoCallback callback) {
        this.callback = callback;
    }

    public void request() {
        if (callback != null) {
            callback.onLoading();
        }
        presenter.queryProvince(false);
    }
}
