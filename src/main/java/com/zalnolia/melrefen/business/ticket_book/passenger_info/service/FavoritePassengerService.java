package com.zalnolia.melrefen.business.ticket_book.passenger_info.service;

import android.os.Handler;
import android.os.Looper;

import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.data_repo.impl.remote_api.update.HU0004AddOrUpdateFavorPassengerHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.AddOrUpdateFavoritePassengerRequest;
import com.zalnolia.melrefen.data_repo.model.response.AddOrUpdateFavoritePassengerInfo;

import java.util.List;

/**
 * Saves a favourite passenger with the cards given (the merge call adds a new passenger or updates
 * the one of that id). The listener set last is told on the main thread: on success with the
 * passenger that was sent, on failure with the server's error.
 */
public class FavoritePassengerService {

    public interface ModifyFavoritePassengerListener {
        void modifyFavoritePassengerSuccess(AddOrUpdateFavoritePassengerRequest.AddOrUpdateFavorPassengerInfo requestInfo);

        void modifyFavoritePassengerFailed(ApiThrowable apiThrowable);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HU0004AddOrUpdateFavorPassengerHttpRepo repo = new HU0004AddOrUpdateFavorPassengerHttpRepo();
    private ModifyFavoritePassengerListener listener;

    public void setListener(ModifyFavoritePassengerListener listener) {
        this.listener = listener;
    }

    public void addOrUpdate(final AddOrUpdateFavoritePassengerRequest.AddOrUpdateFavorPassengerInfo passenger,
                            List<AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo> cards) {
        repo.setApiRepoCallback(new RepoCallback<AddOrUpdateFavoritePassengerInfo>() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onSucceed(AddOrUpdateFavoritePassengerInfo data) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.modifyFavoritePassengerSuccess(passenger);
                        }
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {
                final ApiThrowable error = throwable instanceof ApiThrowable
                        ? (ApiThrowable) throwable : new ApiThrowable(throwable);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.modifyFavoritePassengerFailed(error);
                        }
                    }
                });
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public void onCompleted() {
            }
        });
        if (passenger.id == null) {
            repo.addFavorPassenger(passenger, cards);
        } else {
            repo.updateFavorPassenger(passenger, cards);
        }
    }
}
