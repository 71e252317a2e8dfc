/*
 * Asks the server to email a verification code for the details in the caller's request.
 * getEmailCaptcha wraps the request in an ApiRequest, runs the POST through the Retrofit interface
 * below and hands the observable to the base class's prepareAndStart. The method returns nothing,
 * so any result reaches callers through the base class rather than a return value.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.GetEmailCaptchaRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.GetEmailCaptchaRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 获取邮箱验证码
 */
public class GetEmailCaptchaHttpRepo extends BaseRxRetrofitHttpRepo<Object> implements GetEmailCaptchaRepo {

	private static final String PATH_URL = "/webservice/v1/common/commonesb/mailcode/send";

	@Override
	public void getEmailCaptcha(GetEmailCaptchaRequest request) {
		// The base class's cancel(false) is called before a new observable exists, so it can only
		// act on work this instance started earlier.
		cancel(false);
		// subscribeOn and observeOn both use the IO scheduler, so the HTTP call and the delivery
		// of its response both happen off the calling thread.
		Observable<ApiResponse<Object>> observable = getHttpRetrofit().create(RetrofitService.class).getEmailCaptcha(new ApiRequest<GetEmailCaptchaRequest>(request))
				.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
		prepareAndStart(observable);
	}
	
	public interface RetrofitService {
		@POST(PATH_URL)
		Observable<ApiResponse<Object>> getEmailCaptcha(@Body ApiRequest<GetEmailCaptchaRequest> apiRequest);
	}

}
