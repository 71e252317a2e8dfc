package com.zalnolia.melrefen.business.ticket_book.contact.request;

import com.melrefen.airlines.common.ApiObservables;
import com.melrefen.airlines.di.AppInjector;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.CommonHandleThrowable;
import com.zalnolia.melrefen.business.ticket_book.contact.callback.ContactDeleteCallback;
import com.zalnolia.melrefen.data_repo.impl.remote_api.delete.OD0001DeleteFavorContactHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.DeleteFavorContactRequest;
import com.zalnolia.melrefen.data_repo.model.response.DeleteFavorContactInfo;

import java.util.List;

import rx.Subscriber;

/** Deletes saved contacts by id in one call (contact/remove); the callback hears of success or the error. */
public class DeleteContactsRequest {

    private ContactDeleteCallback callback;

    public void setCallback(ContactDeleteCallback callback) {
        this.callback = callback;
    }

    public void deleteContacts(List<Long> contactIds) {
        if (callback != null) {
            callback.showLoading();
        }
        ApiObservables.handle(AppInjector.getHnaRetrofit().create(OD0001DeleteFavorContactHttpRepo.RetrofitService.class)
                .deleteFavorContact(new ApiRequest<>(new DeleteFavorContactRequest(contactIds))))
                .subscribe(new Subscriber<ApiResponse<DeleteFavorContactInfo>>() {
                    @Override
                    public void onNext(ApiResponse<DeleteFavorContactInfo> response) {
                        if (callback != null) {
                            callback.hideLoading();
                            callback.onDeleteSuccess();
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
                    }
                });
    }
}
