/*
 * Checks an email code and obtains its ticket. The caller builds a VerifyEmailCaptchaRequest,
 * which is wrapped in ApiRequest and posted to the v2 mailcode verify endpoint. verifyEmailCaptcha
 * returns nothing: it cancels, then starts the request through prepareAndStart, the same way
 * VerifyCaptchaRepo does.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.VerifyEmailCaptchaRequest;
import com.zalnolia.melrefen.data_repo.model.response.VerifyCapchaInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 获取邮箱的ticket
 */
public class VerifyEmailCaptchaRepo extends BaseRxRetrofitHttpRepo<VerifyCapchaInfo> {
    private static final String PATH_URL = "/webservice/v2/common/commonesb/mailcode/verifiy";

    public void verifyEmailCaptcha(VerifyEmailCaptchaRequest verifyEmailCaptchaRequest) {
        cancel(false);
        Observable<ApiResponse<VerifyCapchaInfo>> observable =
                getHttpRetrofit().create(RetrofitService.class).verifyEmailCaptcha(new ApiRequest<>(verifyEmailCaptchaRequest));

        // Both scheduling calls use Schedulers.io(), so the response is emitted off the main
        // thread.
        observable = observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        prepareAndStart(observable);
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<VerifyCapchaInfo>> verifyEmailCaptcha(@Body ApiRequest<VerifyEmailCaptchaRequest> request);
    }
}
