/*
 * Asks the server which members own a given mobile number, posting it as a VerifyPhoneRequest
 * inside an ApiRequest. verifyPhone follows the same cancel, build, start order as the email check
 * and returns nothing. The result is left to the base class's prepareAndStart path.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.VerifyPhoneRequest;
import com.zalnolia.melrefen.data_repo.model.response.VerifyPhoneInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 验证手机号
 */
public class EB0001VerifyPhoneHttpRepo extends BaseRxRetrofitHttpRepo<VerifyPhoneInfo> {

    private static final String PATH_URL = "/webservice/v1/common/member/queryMobileOwners";


    public void verifyPhone(String phone) {

        cancel(false);

        final VerifyPhoneRequest input = new VerifyPhoneRequest(phone);

        // Subscribing and observing on the io scheduler keeps both the network call and the result
        // handling off the caller's thread.
        final Observable<ApiResponse<VerifyPhoneInfo>> observable = getHttpRetrofit().create(RetrofitService.class)
                .verifyPhone(new ApiRequest<>(input))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());

        this.prepareAndStart(observable);
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<VerifyPhoneInfo>> verifyPhone(@Body ApiRequest<VerifyPhoneRequest>
                                                                     request);
    }
}
