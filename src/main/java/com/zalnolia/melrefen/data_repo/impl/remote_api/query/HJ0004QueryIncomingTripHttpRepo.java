/*
 * Starts a POST query for the status of an incoming trip and hands the resulting Observable to the
 * base repo class. The caller's IncomingTripStatusRequest is wrapped in an ApiRequest and sent to
 * the getStatusNew endpoint. Unlike the sibling repos in this package, results are delivered on
 * the Android main thread.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.HJ0004QueryIncomingTripStatusRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.IncomingTripStatusRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryIncomingTripStatusInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HJ0004QueryIncomingTripHttpRepo extends BaseRxRetrofitHttpRepo<QueryIncomingTripStatusInfo>
		implements HJ0004QueryIncomingTripStatusRepo {


	@Override
	public void queryIncomingTripStatus(IncomingTripStatusRequest tripStatusRequest) {
		// Runs before the new call is built, so cancel(false) always comes ahead of
		// prepareAndStart on each query.
		cancel(false);
		// The HTTP call runs on the RxJava IO pool, while emissions are observed on the main
		// thread, so handlers may touch views directly.
		prepareAndStart(getHttpRetrofit().create(RetrofitService.class).queryIncomingTripStatus(new ApiRequest<>(tripStatusRequest)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
	}

	public interface RetrofitService {

		@POST(PATH_URL)
		Observable<ApiResponse<QueryIncomingTripStatusInfo>> queryIncomingTripStatus(@Body ApiRequest<IncomingTripStatusRequest> apiRequest);
	}

	private static final String PATH_URL = "/webservice/v1/user/journey/getStatusNew";
}
