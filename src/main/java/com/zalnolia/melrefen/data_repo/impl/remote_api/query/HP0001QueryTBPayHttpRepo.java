/*
 * Sends a POST to the pending-order endpoint and passes the resulting Observable to the base repo.
 * The only body field set is the refresh flag. The Source is attached to the HTTP request as a
 * Retrofit tag rather than serialized into the body. Both subscription and delivery happen on the
 * IO scheduler.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.HP0001QueryTBPayRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.TBPayRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryTBPayInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.Source;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Tag;

import rx.Observable;
import rx.schedulers.Schedulers;

public class HP0001QueryTBPayHttpRepo extends BaseRxRetrofitHttpRepo<QueryTBPayInfo>
		implements HP0001QueryTBPayRepo {

	@Override
	public void queryToBePay(boolean refresh, Source source) {
		cancel(false);
		TBPayRequest tbPayRequest = new TBPayRequest();
		// refresh is copied straight from the argument, and the request object is new on each
		// call, so no state carries over between queries.
		tbPayRequest.refresh = refresh;
		prepareAndStart(getHttpRetrofit().create(RetrofitService.class).queryToBePay(new ApiRequest<>(tbPayRequest), source).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
	}

	public interface RetrofitService {
		@POST(PATH_URL)
		Observable<ApiResponse<QueryTBPayInfo>> queryToBePay(@Body ApiRequest<TBPayRequest> apiRequest, @Tag Source source);
	}

	private static final String PATH_URL = "/webservice/v1/user/order/pending";

}
