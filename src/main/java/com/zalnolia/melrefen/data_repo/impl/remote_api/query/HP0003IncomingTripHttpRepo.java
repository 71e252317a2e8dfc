/*
 * Queries upcoming trips by POST to the v3 pendNew endpoint and hands the Observable to the base
 * repo. A new NearFlightRequest carrying only the refresh flag becomes the body, and the Source
 * travels as a request tag. The call is both subscribed and observed on the IO scheduler, so
 * consumers get results off the main thread.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.HP0003IncomingTripRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.NearFlightRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryIncomingTripInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.Source;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Tag;

import rx.Observable;
import rx.schedulers.Schedulers;

public class HP0003IncomingTripHttpRepo extends BaseRxRetrofitHttpRepo<QueryIncomingTripInfo>
		implements HP0003IncomingTripRepo {

	private static final String PATH_URL = "/webservice/v3/user/journey/pendNew";

	@Override
	public void queryIncomingTrip(boolean refresh, Source source) {
		// Called before the request is built, keeping cancel(false) ahead of prepareAndStart on
		// every query.
		cancel(false);

		NearFlightRequest nearFlightRequest = new NearFlightRequest();
		nearFlightRequest.refresh = refresh;
		prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
				.queryIncomingTrip(new ApiRequest<>(nearFlightRequest), source)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io()));
	}

	public interface RetrofitService {

		@POST(PATH_URL)
		Observable<ApiResponse<QueryIncomingTripInfo>> queryIncomingTrip(@Body ApiRequest<NearFlightRequest> apiRequest, @Tag Source source);
	}
}
