package com.zalnolia.melrefen.business.user_center.api;

import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.data_repo.server_api.CommonHandleThrowable;
import com.zalnolia.melrefen.business.user_center.callback.RegisterCallback;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.UserRegisterRequest;
import com.zalnolia.melrefen.data_repo.model.response.UserRegisterInfo;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registers a new member: posts the UserRegisterRequest to the member service and reports start,
 * the new member's cid or the failure, and the end to the callback on the main thread.
 */
public class RegisterApi {

    private static final String PATH_URL = "/webservice/v1/common/member/register";

    private RegisterCallback callback;
    private final RegisterRepo repo = new RegisterRepo();

    public void setCallback(RegisterCallback callback) {
        this.callback = callback;
    }

    public void register(UserRegisterRequest request) {
        repo.setApiRepoCallback(new RepoCallback<UserRegisterInfo>() {
            @Override
            public void onStarted() {
                if (callback != null) {
                    callback.onRegisterStart();
                }
            }

            @Override
            public void onSucceed(UserRegisterInfo data) {
                if (callback != null) {
                    callback.onRegisterSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (callback != null) {
                    callback.onRegisterFailed(throwable instanceof ApiThrowable ? (ApiThrowable) throwable
                            : CommonHandleThrowable.handleThrowable(throwable));
                }
            }

            @Override
            public void onCanceled() {
                // onCompleted follows and ends the request.
            }

            @Override
            public void onCompleted() {
                if (callback != null) {
                    callback.onRegisterEnd();
                }
            }
        });
        repo.register(request);
    }

    static class RegisterRepo extends BaseRxRetrofitHttpRepo<UserRegisterInfo> {

        void register(UserRegisterRequest request) {
            cancel(false);
            Observable<ApiResponse<UserRegisterInfo>> observable = getHttpRetrofit()
                    .create(RetrofitService.class).register(new ApiRequest<>(request))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            prepareAndStart(observable);
        }
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<UserRegisterInfo>> register(@Body ApiRequest<UserRegisterRequest> request);
    }
}
