/*
 * Verifies a price through the v3 tmsExchange endpoint, using the same verifyPrice signature as
 * OD0005VerifyPriceHttpRepo. verifyPrice builds a JifenVerifyPriceRequest from the three keys,
 * posts it on the IO scheduler and hands the observable to prepareAndStart. Because the class
 * implements OD0005VerifyPriceRepo, it can be used wherever that interface is expected, but its
 * results carry JifenVerifyPriceInfo instead of VerifyPriceInfo.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.OD0005VerifyPriceRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.JifenVerifyPriceRequest;
import com.zalnolia.melrefen.data_repo.model.response.JifenVerifyPriceInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/* 里程兑换验价
 */
public class QO0002VerifyPriceHttpRepo extends BaseRxRetrofitHttpRepo<JifenVerifyPriceInfo>
        implements OD0005VerifyPriceRepo {

    private static final String PATH_URL = "/webservice/v3/user/tmsExchange/mileVerify";

    @Override
    public void verifyPrice(String shoppingKey, String goPPKey, String rtPPKey) {
        cancel(false);
        // This method applies no rule between goPPKey and rtPPKey; all three keys are passed to
        // the request as given.
        JifenVerifyPriceRequest request = new JifenVerifyPriceRequest(shoppingKey, goPPKey, rtPPKey);
        Observable<ApiResponse<JifenVerifyPriceInfo>> observable =
                getHttpRetrofit().create(RetrofitService.class).verifyPrice(new ApiRequest<>(request))
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        prepareAndStart(observable);
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<JifenVerifyPriceInfo>> verifyPrice(@Body ApiRequest<JifenVerifyPriceRequest> apiRequest);
    }
}
