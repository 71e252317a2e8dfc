package com.zalnolia.melrefen.business.ticket_book.contact.request;

import com.melrefen.airlines.common.ApiObservables;
import com.melrefen.airlines.di.AppInjector;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.CommonHandleThrowable;
import com.zalnolia.melrefen.business.ticket_book.contact.callback.ContactSaveCallback;
import com.zalnolia.melrefen.data_repo.impl.remote_api.update.OD0001AddOrUpdateFavorContactHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.UpdateFavorContactRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavorContactInfo;
import com.zalnolia.melrefen.data_repo.model.response.UpdateFavorContactInfo;

import rx.Subscriber;

/**
 * Saves a contact (contact/merge): one without an id is added, one with an id is changed. The
 * callback gets the contact as the server saved it (with its id), or the error.
 */
public class SaveContactRequest {

    private ContactSaveCallback callback;

    public void setCallback(ContactSaveCallback callback) {
        this.callback = callback;
    }

    public void saveContact(QueryFavorContactInfo.FavorContactInfo contactInfo) {
        if (callback != null) {
            callback.showLoading();
        }
        ApiObservables.handle(AppInjector.getHnaRetrofit().create(OD0001AddOrUpdateFavorContactHttpRepo.RetrofitService.class)
                .updateFavorCreditCard(new ApiRequest<>(new UpdateFavorContactRequest(contactInfo))))
                .subscribe(new Subscriber<ApiResponse<UpdateFavorContactInfo>>() {
                    @Override
                    public void onNext(ApiResponse<UpdateFavorContactInfo> response) {
                        if (callback == null) {
                            return;
                        }
                        callback.hideLoading();
                        UpdateFavorContactInfo info = response.getData();
                        // An answer without the saved contact hands back the one that was sent.
                        callback.onContactSaved(info != null && info.contact != null ? info.contact : contactInfo);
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
