package com.zalnolia.melrefen.business.ticket_book.select_list.requester;

import com.melrefen.airlines.domain.airport.SelectLanPresenter;
import com.melrefen.airlines.domain.airport.QueryLanInfoView;
import com.melrefen.airlines.repo.response.QueryLanInfo;
import com.zalnolia.hnairlib.data_repo.server_api.CommonHandleThrowable;
import com.zalnolia.melrefen.business.ticket_book.select_list.LanguageInfoCallback;
import com.zalnolia.hnairlib.data_repo.server_api.Source;
/**
 * Loads the language list for the list picker through SelectLanPresenter and reports it to the callback: onLoading when
 * the request starts, then onSuccess or onFailure (a cancelled request reports nothing more).
 */
public class LanguageInfoRequester {
    private final SelectLanPresenter presenter = new SelectLanPresenter();
    private LanguageInfoCallback callback;

    public LanguageInfoRequester() {
        presenter.setView(new QueryLanInfoView() {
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
            public void showLanInfo(QueryLanInfo result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    public void setCallback(LanguageInfoCallback callback) {
        this.callback = callback;
    }

    public void request(Source source) {
        if (callback != null) {
            callback.onLoading();
        }
        presenter.queryLanInfo(source);
    }
}
