/*
 * Fetches the list of marketing advertisements. queryMarketingAd sends an ApiRequest with an empty
 * payload by POST through Retrofit's proxy of RetrofitService. It then hands the Observable of
 * ApiResponse<QueryMarketingAdInfo> to prepareAndStart with io threads for both the call and the
 * result.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.MA0001QueryMarketingAdRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.QueryMarketingAdInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 营销广告 请求
 */

public class MA0001QueryMarketingAdHttpRepo extends
        BaseRxRetrofitHttpRepo<QueryMarketingAdInfo> implements MA0001QueryMarketingAdRepo {

    /**
     * The path is under the same common/st prefix as the special-price query, but on version v1
     * and ending in list rather than rankLowest.
     */
    private static final String PATH_URL = "/webservice/v1/common/st/list";


    @Override
    public void queryMarketingAd() {
        cancel(false);
        // The query takes no input, so a bare Object fills the payload slot.
        Object marketingAdRequest = new Object();
        Observable<ApiResponse<QueryMarketingAdInfo>> rxHttpRequest = getHttpRetrofit().create
                (RetrofitService
                        .class).getQueryMarketingAdInfos(new ApiRequest<>(marketingAdRequest));
        // Delivery stays on the io pool, not the Android main thread.
        prepareAndStart(rxHttpRequest.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<QueryMarketingAdInfo>>
        getQueryMarketingAdInfos(@Body ApiRequest<Object> marketingAdRequest);
    }
}
