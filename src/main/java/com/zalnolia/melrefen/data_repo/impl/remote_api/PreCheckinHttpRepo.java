/*
 * Asks the server to judge pre-checkin for the details in the caller's request. judgePreCheck
 * wraps the JudgePreCheckRequest in an ApiRequest, posts it on the IO scheduler and passes the
 * observable to the base class's prepareAndStart. The method returns nothing, so callers get the
 * outcome through the base class.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.PreCheckinRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.JudgePreCheckRequest;
import com.zalnolia.melrefen.data_repo.model.response.JudgePreCheckInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class PreCheckinHttpRepo extends BaseRxRetrofitHttpRepo<JudgePreCheckInfo> implements PreCheckinRepo {

	private static final String PATH_URL = "/webservice/v1/common/preCheckin/judgePreCheckin";

	@Override
	public void judgePreCheck(JudgePreCheckRequest request) {
		// This method follows the same order as the other void repos: call cancel(false), build
		// the observable, then call prepareAndStart.
		cancel(false);
		Observable<ApiResponse<JudgePreCheckInfo>> observable = getHttpRetrofit().create(RetrofitService.class).judgePreCheck(new ApiRequest<>(request)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
		prepareAndStart(observable);
	}

	public interface RetrofitService {
		@POST(PATH_URL)
		Observable<ApiResponse<JudgePreCheckInfo>> judgePreCheck(@Body ApiRequest<JudgePreCheckRequest> apiRequest);
	}
}
