/*
 * Registers a new member. The caller's UserRegisterRequest is wrapped in ApiRequest and POSTed to
 * the quick-register endpoint through a Retrofit proxy of the nested interface. userRegister calls
 * cancel(false) and then hands the observable to the inherited prepareAndStart, with the call and
 * its results on IO-scheduler threads. The class implements no repo interface.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.update;

import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.UserRegisterRequest;
import com.zalnolia.melrefen.data_repo.model.response.UserRegisterInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class QR0001UserRegisterHttpRepo extends
        BaseRxRetrofitHttpRepo<UserRegisterInfo> {
    private static final String PATH_URL = "/webservice/v2/common/member/quickRegisterMember";


    public void userRegister(UserRegisterRequest userRegisterRequest) {
        cancel(false);
        ApiRequest<UserRegisterRequest> apiRequest = new ApiRequest<>(userRegisterRequest);
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .userRegister(apiRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        );
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<UserRegisterInfo>> userRegister(
                @Body ApiRequest<UserRegisterRequest> apiRequest);
    }
}
