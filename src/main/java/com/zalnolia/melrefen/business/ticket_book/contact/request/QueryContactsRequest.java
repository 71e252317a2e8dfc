package com.zalnolia.melrefen.business.ticket_book.contact.request;

import com.melrefen.airlines.common.ApiObservables;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.common.ApiRequestWrap;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.CommonHandleThrowable;
import com.zalnolia.melrefen.business.ticket_book.contact.callback.ContactLoadCallback;
import com.zalnolia.melrefen.data_repo.impl.remote_api.query.OD0001QueryFavorContactHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavorContactInfo;

import rx.Subscriber;

/**
 * Loads the signed-in user's saved contacts (contact/list). The callback hears of the list, or of
 * none when the answer holds no contact, or of the error; loading is shown while the call runs.
 */
public class QueryContactsRequest {

    private ContactLoadCallback callback;

    public void setCallback(ContactLoadCallback callback) {
        this.callback = callback;
    }

    public void queryContacts() {
        if (callback != null) {
            callback.showLoading();
        }
        ApiObservables.handle(AppInjector.getHnaRetrofit().create(OD0001QueryFavorContactHttpRepo.RetrofitService.class)
                .queryFavorContact(ApiRequestWrap.emptyData()))
                .subscribe(new Subscriber<ApiResponse<QueryFavorContactInfo>>() {
                    @Override
                    public void onNext(ApiResponse<QueryFavorContactInfo> response) {
                        if (callback == null) {
                            return;
                        }
                        QueryFavorContactInfo info = response.getData();
                        if (info == null || info.contacts == null || info.contacts.isEmpty()) {
                            callback.onEmpty();
                        } else {
                            callback.onContactsLoaded(info.contacts);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.hideLoading();
                            callback.onError(CommonHandleThrowable.handleThrowable(e));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.hideLoading();
                        }
                    }
                });
    }
}
