package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.HJ0004QueryIncomingTripStatusRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.IncomingTripStatusRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryIncomingTripStatusInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.b.a_2;
import retrofit2.b.o;

import rx.Observable;
import rx.schedulers.Schedulers;

public class HJ0004QueryIncomingTripHttpRepo extends BaseRxRetrofitHttpRepo<QueryIncomingTripStatusInfo>
		implements HJ0004QueryIncomingTripStatusRepo {


	@Override
	public void queryIncomingTripStatus(IncomingTripStatusRequest tripStatusRequest) {
		cancel(false);
		prepareAndStart(getHttpRetrofit().a(RetrofitService.class).queryIncomingTripStatus(new ApiRequest<>(tripStatusRequest)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
	}

	public interface RetrofitService {

		@o(a = PATH_URL)
		Observable<ApiResponse<QueryIncomingTripStatusInfo>> queryIncomingTripStatus(@a_2 ApiRequest<IncomingTripStatusRequest> apiRequest);
	}

	private static final String PATH_URL = "/webservice/v1/user/journey/getStatusNew";
}
