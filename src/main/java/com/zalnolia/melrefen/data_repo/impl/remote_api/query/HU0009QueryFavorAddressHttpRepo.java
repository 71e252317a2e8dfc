/*
 * Requests the user's saved address list by POST to the address list endpoint. The call takes no
 * input, so a bare Object fills the ApiRequest payload. The Observable is built on the IO
 * scheduler and passed to the base repo right after cancel(false).
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.HU0009QueryFavorAddressRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavorAddressInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class HU0009QueryFavorAddressHttpRepo extends BaseRxRetrofitHttpRepo<QueryFavorAddressInfo>
		implements HU0009QueryFavorAddressRepo {
	@Override
	public void queryFavorAddress() {
		cancel(false);

		// Both subscribeOn and observeOn use Schedulers.io(), so downstream handlers run on an IO
		// thread, not the main thread.
		prepareAndStart(getHttpRetrofit().create(RetrofitService.class).queryFavorAddress(new ApiRequest<>(new Object())).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
	}

	public interface RetrofitService {
		@POST(PATH_URL)
		Observable<ApiResponse<QueryFavorAddressInfo>> queryFavorAddress(@Body ApiRequest<Object> apiRequest);
	}

	private static final String PATH_URL = "/webservice/v1/user/address/list";
}
