/*
 * Fetches MaintenanceInfo by POST to the common stopNotice resource and passes the Observable to
 * the base repo. No input is sent beyond a bare Object payload. cancel(false) precedes each new
 * call, and both subscription and delivery run on the IO scheduler.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.MaintenanceRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.MaintenanceInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class MaintenanceHttpRepo extends BaseRxRetrofitHttpRepo<MaintenanceInfo>
		implements MaintenanceRepo {
	@Override
	public void queryMaintenance() {
		cancel(false);

		// Results arrive on an IO thread, so any UI reaction must be moved to the main thread by
		// the consumer.
		prepareAndStart(getHttpRetrofit().create(RetrofitService.class).queryMaintenance(new ApiRequest<>(new Object())).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
	}

	public interface RetrofitService {

		@POST(PATH_URL)
		Observable<ApiResponse<MaintenanceInfo>> queryMaintenance(@Body ApiRequest<Object> apiRequest);
	}

	private static final String PATH_URL = "/webservice/v1/common/resource/stopNotice";
}
