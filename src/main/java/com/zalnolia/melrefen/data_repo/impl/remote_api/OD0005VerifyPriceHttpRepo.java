/*
 * Checks a booking's price with the server. verifyPrice builds a VerifyPriceRequest from the
 * shopping key and the two price keys, wraps it in an ApiRequest, posts it on the IO scheduler and
 * hands the observable to prepareAndStart. OD0002BookTicketHttpRepo uses this class by setting a
 * callback on an instance and then calling verifyPrice.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.OD0005VerifyPriceRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.VerifyPriceRequest;
import com.zalnolia.melrefen.data_repo.model.response.VerifyPriceInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/*
验价
 */
public class OD0005VerifyPriceHttpRepo extends BaseRxRetrofitHttpRepo<VerifyPriceInfo> implements OD0005VerifyPriceRepo{

    private static final String PATH_URL = "/webservice/v1/user/order/verify";

    @Override
    public void verifyPrice(String shoppingKey, String goPPKey, String rtPPKey) {
        cancel(false);
        // This method does no check on the three keys, so they reach VerifyPriceRequest unchanged,
        // including any nulls.
        VerifyPriceRequest request = new VerifyPriceRequest(shoppingKey, goPPKey,rtPPKey);
        Observable<ApiResponse<VerifyPriceInfo>> observable = getHttpRetrofit().create(RetrofitService.class).verifyPrice(new ApiRequest<>(request)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        prepareAndStart(observable);
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<VerifyPriceInfo>> verifyPrice(@Body ApiRequest<VerifyPriceRequest> apiRequest);
    }
}
