/*
 * Exchanges a third-party login code for a state value by posting it to the wechatAuthCode
 * endpoint. It returns the Observable to the caller instead of starting it in the base class, and
 * sets no schedulers of its own.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.UseThirdLoginGetStateRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.GetStateRequest;
import com.zalnolia.melrefen.data_repo.model.response.GetStateInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 第三方登录获取state
 * path = /webservice/v1/common/auth/wechatAuthCode
 */

public class UseThirdLoginGetStateHttpRepo extends BaseRxRetrofitHttpRepo<Object> implements
    UseThirdLoginGetStateRepo {

	private static final String URL = "/webservice/v1/common/auth/wechatAuthCode";

	@Override
	public Observable<ApiResponse<GetStateInfo>> requestThirdState(String code) {
		GetStateRequest request = new GetStateRequest(code);
		ApiRequest build = new ApiRequest<>(request);
		return getHttpRetrofit().create(RetrofitService.class).requestGetState(build)
			.compose(commonHandleTransformer());
	}

	/**
	 * Returns ApiResponse<GetStateInfo>, the type that requestThirdState hands straight to its
	 * caller.
	 */
	public interface RetrofitService {
		@POST(URL)
		Observable<ApiResponse<GetStateInfo>> requestGetState(@Body ApiRequest<GetStateRequest> request);
	}
}
