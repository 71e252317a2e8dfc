package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.HU0012QueryFavorResidenceRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavorResidenceInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.b.a_2;
import retrofit2.b.o;

import rx.Observable;
import rx.schedulers.Schedulers;

public class HU0012QueryFavorResidenceHttpRepo extends BaseRxRetrofitHttpRepo<QueryFavorResidenceInfo>
		implements HU0012QueryFavorResidenceRepo {

	@Override
	public void queryFavorResidence() {
		cancel(false);

		prepareAndStart(getHttpRetrofit().a(RetrofitService.class).queryFavorResidence(new ApiRequest<>(new Object())).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
	}

	public interface RetrofitService {
		@o(a = PATH_URL)
		Observable<ApiResponse<QueryFavorResidenceInfo>> queryFavorResidence(@a_2 ApiRequest<Object> apiRequest);
	}

	private static final String PATH_URL = "/webservice/v1/user/orgDest/list";
}
