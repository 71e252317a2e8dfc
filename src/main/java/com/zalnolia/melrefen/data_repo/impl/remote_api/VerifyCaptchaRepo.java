/*
 * Checks an SMS code and obtains a ticket. The caller builds a VerifyCaptchaRequest, which is
 * wrapped in ApiRequest and posted to the v2 smscode verify endpoint. verifyCaptcha returns
 * nothing: it cancels, then starts the request through prepareAndStart, and the base class handles
 * the result.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.VerifyCaptchaRequest;
import com.zalnolia.melrefen.data_repo.model.response.VerifyCapchaInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 校验验证码,获取ticket
 */
public class VerifyCaptchaRepo extends BaseRxRetrofitHttpRepo<VerifyCapchaInfo> {
    private static final String PATH_URL = "/webservice/v2/common/commonesb/smscode/verifiy";

    public void verifyCaptcha(VerifyCaptchaRequest verifyCaptchaRequest) {
        cancel(false);
        Observable<ApiResponse<VerifyCapchaInfo>> observable =
                getHttpRetrofit().create(RetrofitService.class).storeTicket(new ApiRequest<>(verifyCaptchaRequest));

        // subscribeOn and observeOn both use Schedulers.io(), so the VerifyCapchaInfo is emitted
        // off the main thread.
        observable = observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        prepareAndStart(observable);
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<VerifyCapchaInfo>> storeTicket(@Body ApiRequest<VerifyCaptchaRequest> request);
    }
}
