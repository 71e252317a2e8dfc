/*
 * Fetches the user's coupon list filtered by a status. queryCoupons copies the caller's
 * voucherStatus into a new QueryCouponJPRequest and wraps it in ApiRequest. It has Retrofit build
 * the POST Observable of ApiResponse<CouponModel> and starts it through prepareAndStart on io
 * threads.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.QE0007CouponVoucherRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.QueryCouponJPRequest;
import com.zalnolia.melrefen.data_repo.model.response.CouponModel;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 优惠券请求
 */

public class QE0007CouponVoucherHttpRepo extends
		BaseRxRetrofitHttpRepo<CouponModel> implements QE0007CouponVoucherRepo {

	/**
	 * Without a leading slash, Retrofit resolves this path relative to the base URL's own path
	 * rather than from the host root.
	 */
	private static final String PATH_URL = "webservice/v1/user/voucher/list";

	@Override
	public void queryCoupons(String voucherStatus) {
		cancel(false);
		QueryCouponJPRequest queryCouponJPRequest = new QueryCouponJPRequest();
		// The status string is set as given, with no check here for null or unknown values.
		queryCouponJPRequest.setVoucherStatus(voucherStatus);
		Observable<ApiResponse<CouponModel>> rxHttpRequest = getHttpRetrofit().create(RetrofitService
				.class).queryCoupons(new ApiRequest<>(queryCouponJPRequest));
		// Both the call and the delivery of the CouponModel result run on the io pool.
		prepareAndStart(rxHttpRequest.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
	}

	public interface RetrofitService {

		@POST(PATH_URL)
		Observable<ApiResponse<CouponModel>> queryCoupons(
				@Body ApiRequest<QueryCouponJPRequest> queryCouponJPRequest);
	}
}
