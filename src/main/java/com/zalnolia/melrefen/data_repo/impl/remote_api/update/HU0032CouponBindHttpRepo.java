/*
 * Binds a coupon to the user by POSTing a couponId and bindKey, wrapped in a CouponBindRequest
 * inside an ApiRequest, to the coupon bind endpoint. The CouponModel response goes to the base
 * class once prepareAndStart starts the observable on the io scheduler.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.update;

import com.zalnolia.melrefen.data_repo.HU0032CouponBindRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.CouponBindRequest;
import com.zalnolia.melrefen.data_repo.model.response.CouponModel;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 绑定优惠券
 */

public class HU0032CouponBindHttpRepo extends BaseRxRetrofitHttpRepo<CouponModel> implements HU0032CouponBindRepo {

    @Override
    public void bindCoupon(String couponId, String bindKey) {
        cancel(false);
        CouponBindRequest request = new CouponBindRequest(couponId, bindKey);
        Observable<ApiResponse<CouponModel>> observable = (getHttpRetrofit().create(RetrofitService.class).bindCoupon(new ApiRequest<CouponBindRequest>(request)));
        prepareAndStart(observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
    }

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path instead
     * of the host root, unlike the other paths in these repos.
     */
    private static final String PATH_URL = "webservice/v1/user/coupon/bind";

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<CouponModel>> bindCoupon(@Body ApiRequest<CouponBindRequest> couponBindRequest);
    }
}
