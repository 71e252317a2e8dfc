/*
 * Asks the server which members own a given email address, posting it as a VerifyEmailRequest
 * inside an ApiRequest. verifyEmail cancels first, builds an io-scheduled Observable and passes it
 * to prepareAndStart, returning nothing. It implements no repo interface, so callers hold this
 * class type directly.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.VerifyEmailRequest;
import com.zalnolia.melrefen.data_repo.model.response.VerifyEmailInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 验证邮箱
 */
public class EB0001VerifyEmailHttpRepo extends BaseRxRetrofitHttpRepo<VerifyEmailInfo>  {

    private static final String PATH_URL = "/webservice/v1/common/member/queryEmailOwners";


    public void verifyEmail(String email) {

        // Comes before the new Observable is built, so this cancel step cannot reach the lookup
        // started below.
        cancel(false);

        final VerifyEmailRequest input = new VerifyEmailRequest(email);

        final Observable<ApiResponse<VerifyEmailInfo>> observable = getHttpRetrofit().create(RetrofitService.class)
                .verifyEmail(new ApiRequest<>(input))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());

        this.prepareAndStart(observable);
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<VerifyEmailInfo>> verifyEmail(@Body ApiRequest<VerifyEmailRequest>
                                                                     request);
    }
}
