/*
 * Queries usable coupons for a trip by POST, building a QueryCouponRequest from the route, the
 * date and optional fields. sceneType, rtPPKey and passengerIds are set only when non-empty, while
 * segs is always set. The IO-scheduled Observable goes to the base repo after cancel(false).
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import android.text.TextUtils;

import com.zalnolia.melrefen.data_repo.HU0031CouponRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.QueryCouponRequest;
import com.zalnolia.melrefen.data_repo.model.response.CouponListInfo;
import com.zalnolia.melrefen.data_repo.model.response.VerifyPriceInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.util.CollectionUtil;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class HU0031CouponHttpRepo extends BaseRxRetrofitHttpRepo<CouponListInfo>
		implements HU0031CouponRepo {
	@Override
	public void queryAvailCoupons(String from, String to, String rtPPKey, String depDate,
				String sceneType, List<QueryCouponRequest.PassengerId> passengerIds, List<VerifyPriceInfo.FlightSegInfo> segs) {
		cancel(false);
		QueryCouponRequest requestBody = new QueryCouponRequest(from, to, depDate);
		// TextUtils.isEmpty is true for both null and "", so either value leaves the field as the
		// constructor left it, while "A" would be set.
		if (!TextUtils.isEmpty(sceneType)) {
			requestBody.setSceneType(sceneType);
		}
		if (!TextUtils.isEmpty(rtPPKey)) {
			requestBody.setRtPPKey(rtPPKey);
		}
		// An empty passengerIds list is skipped rather than assigned, so the request keeps
		// whatever passenger list it already had.
		if (!CollectionUtil.isEmpty(passengerIds)) {
			requestBody.setPassengerIds(passengerIds);
		}
		// Unlike the optional fields, segs is assigned unconditionally, so a null or empty list
		// reaches the request as given.
		requestBody.setSegs(segs);

		prepareAndStart(getHttpRetrofit().create(RetrofitService.class).queryCoupons(new ApiRequest<>(requestBody))
				.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
	}

	public interface RetrofitService {
		@POST(PATH_URL)
		Observable<ApiResponse<CouponListInfo>> queryCoupons(@Body ApiRequest<QueryCouponRequest> apiRequest);
	}

	/**
	 * This path has no leading slash, so Retrofit resolves it against the base URL's path instead
	 * of the host root; the other repos here use absolute paths.
	 */
	private static final String PATH_URL = "webservice/v2/user/coupon/list";
}
