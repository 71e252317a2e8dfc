/*
 * Requests the list served by the orgDest list endpoint by POST and feeds the Observable to the
 * base repo. No input is needed, so a bare Object is wrapped as the ApiRequest payload.
 * cancel(false) runs before each new call, and both subscription and delivery use the IO
 * scheduler.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.HU0012QueryFavorResidenceRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavorResidenceInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class HU0012QueryFavorResidenceHttpRepo extends BaseRxRetrofitHttpRepo<QueryFavorResidenceInfo>
		implements HU0012QueryFavorResidenceRepo {

	@Override
	public void queryFavorResidence() {
		cancel(false);

		// Delivery on Schedulers.io() means any UI update from the result must be posted to the
		// main thread by the consumer.
		prepareAndStart(getHttpRetrofit().create(RetrofitService.class).queryFavorResidence(new ApiRequest<>(new Object())).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
	}

	public interface RetrofitService {
		@POST(PATH_URL)
		Observable<ApiResponse<QueryFavorResidenceInfo>> queryFavorResidence(@Body ApiRequest<Object> apiRequest);
	}

	private static final String PATH_URL = "/webservice/v1/user/orgDest/list";
}
