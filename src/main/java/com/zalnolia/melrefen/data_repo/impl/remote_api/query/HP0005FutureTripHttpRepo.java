/*
 * Fetches future trips within a date window by POST to the v2 pendJourneys endpoint. Each call
 * builds a QueryFutureTripRequest with fixed paging and copies the two dates and the refresh flag
 * from the caller. It then hands the IO-scheduled Observable to the base repo after cancel(false).
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.HP0005FutureTripRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.QueryFutureTripRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryFutureTripInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class HP0005FutureTripHttpRepo extends BaseRxRetrofitHttpRepo<QueryFutureTripInfo>
		implements HP0005FutureTripRepo {

	private static final String PATH_URL = "/webservice/v2/user/order/pendJourneys";

	@Override
	public void queryFutureTrip(String lastStartDate, String lastEndDate, boolean isRefresh) {

		cancel(false);

		QueryFutureTripRequest queryFutureTripRequest = new QueryFutureTripRequest();
		// Paging is fixed: every call asks for page 1 with 10 items, so for a window holding 25
		// trips the server is asked for only the first 10.
		queryFutureTripRequest.page = 1;
		queryFutureTripRequest.pageSize = 10;
		// The dates pass through unchanged as strings; nothing here checks their format or that
		// start precedes end.
		queryFutureTripRequest.startDate = lastStartDate;
		queryFutureTripRequest.endDate = lastEndDate;
		queryFutureTripRequest.refresh = isRefresh;
		prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
						.queryFutureTrip(new ApiRequest<>(queryFutureTripRequest))
						.subscribeOn(Schedulers.io())
						.observeOn(Schedulers.io()));
	}

	public interface RetrofitService {

		@POST(PATH_URL)
		Observable<ApiResponse<QueryFutureTripInfo>> queryFutureTrip(@Body ApiRequest<QueryFutureTripRequest> apiRequest);
	}
}
