/*
 * Fetches the home-page advertisement data. queryHomeAd puts CMS_URL in a CmsUrlRequest, wraps
 * that in ApiRequest, and posts it to the shared cms getData endpoint. The resulting Observable of
 * ApiResponse<HomeAdInfo> goes to prepareAndStart on io threads. StartAdHttpRepo posts to the same
 * path; only the address in the body and the response type differ.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.HomeAdRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.CmsUrlRequest;
import com.zalnolia.melrefen.data_repo.model.response.HomeAdInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class HomeAdHttpRepo extends
        BaseRxRetrofitHttpRepo<HomeAdInfo> implements HomeAdRepo {

    // cms 广告图片请求地址
    private static final String
            CMS_URL =
            "http://m.airline.example/cms/home/market.json";
    /**
     * This endpoint is shared with StartAdHttpRepo, so the CMS address in the body is the only
     * thing that picks which content comes back.
     */
    private static final String PATH_URL = "/webservice/v1/common/cms/getData";


    @Override
    public void queryHomeAd() {
        cancel(false);
        // The fixed CMS_URL is the whole payload; the caller passes nothing in.
        CmsUrlRequest request = new CmsUrlRequest(CMS_URL);
        Observable<ApiResponse<HomeAdInfo>> rxHttpRequest = getHttpRetrofit()
                .create(RetrofitService.class)
                .queryHomeAd(new ApiRequest<>(request));
        // The result is delivered on an io thread.
        prepareAndStart(rxHttpRequest.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<HomeAdInfo>> queryHomeAd(@Body ApiRequest<CmsUrlRequest> request);
    }
}
