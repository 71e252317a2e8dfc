/*
 * Sends a booking request to the v2 booking endpoint in a single step, with no price verification
 * beforehand. After calling cancel(false), bookTicket wraps the BookTicketRequest2 in an
 * ApiRequest, runs the POST on the IO scheduler and passes the observable to the base class's
 * prepareAndStart.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.OD0002BookTicketRepo2;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.BookTicketRequest2;
import com.zalnolia.melrefen.data_repo.model.response.BookTicketInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class OD0002BookTicketHttpRepo2 extends BaseRxRetrofitHttpRepo<BookTicketInfo> implements OD0002BookTicketRepo2 {

	private static final String PATH_URL = "/webservice/v2/user/shopping/book";

	@Override
	public void bookTicket(BookTicketRequest2 request) {
		cancel(false);
		// Both subscribeOn and observeOn use Schedulers.io(), so neither the call nor the handling
		// of its response runs on the caller's thread.
		Observable<ApiResponse<BookTicketInfo>> observable = getHttpRetrofit().create(RetrofitService.class).bookTicket(new ApiRequest<>(request)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
		prepareAndStart(observable);
	}

	public interface RetrofitService {
		@POST(PATH_URL)
		Observable<ApiResponse<BookTicketInfo>> bookTicket(@Body ApiRequest<BookTicketRequest2> apiRequest);
	}
}
