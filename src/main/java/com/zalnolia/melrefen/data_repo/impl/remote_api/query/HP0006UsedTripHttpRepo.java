/*
 * Fetches used trips for a date window by POST to the usedJourney endpoint, reusing
 * QueryFutureTripRequest as the body type. Each call fixes the paging, copies the two dates and
 * sets no refresh value. It then passes the IO-scheduled Observable to the base repo after
 * cancel(false).
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.HP0006UsedTripRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.QueryFutureTripRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryUsedTripInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class HP0006UsedTripHttpRepo extends BaseRxRetrofitHttpRepo<QueryUsedTripInfo>
		implements HP0006UsedTripRepo {


	@Override
	public void queryUsedTrip(String lastStartDate, String lastEndDate) {
		cancel(false);

		QueryFutureTripRequest queryFutureTripRequest = new QueryFutureTripRequest();
		// Every call asks for page 1 with up to 100 items, ten times the future-trip page size, so
		// a window with 120 used trips requests only the first 100.
		queryFutureTripRequest.page = 1;
		queryFutureTripRequest.pageSize = 100;
		queryFutureTripRequest.startDate = lastStartDate;
		queryFutureTripRequest.endDate = lastEndDate;
		// Both subscribed and observed on the IO scheduler, so consumers receive results off the
		// Android main thread.
		prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .queryUsedTrip(new ApiRequest<>(queryFutureTripRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()));
	}

	public interface RetrofitService {

		@POST(PATH_URL)
		Observable<ApiResponse<QueryUsedTripInfo>> queryUsedTrip(@Body ApiRequest<QueryFutureTripRequest> apiRequest);
	}

	private static final String PATH_URL = "/webservice/v1/user/order/usedJourney";
}
