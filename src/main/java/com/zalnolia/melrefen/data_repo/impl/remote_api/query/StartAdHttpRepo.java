/*
 * Fetches the start-screen advertisement data. queryStartAd puts CMS_URL in a CmsUrlRequest, wraps
 * it in ApiRequest, and posts it to the same cms getData endpoint HomeAdHttpRepo uses. The
 * resulting Observable of ApiResponse<StartAdInfo> goes to prepareAndStart with io threads for
 * both the call and delivery.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.StartAdRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.CmsUrlRequest;
import com.zalnolia.melrefen.data_repo.model.response.StartAdInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class StartAdHttpRepo extends
        BaseRxRetrofitHttpRepo<StartAdInfo> implements StartAdRepo {

    // cms 广告图片请求地址
    private static final String CMS_URL = "http://m.airline.example/cms/start/appstartpic/androidstartpic/st.json";
    /**
     * This path matches HomeAdHttpRepo's, so which content comes back depends only on the CMS
     * address carried in the request body.
     */
    private static final String PATH_URL = "/webservice/v1/common/cms/getData";

    @Override
    public void queryStartAd() {
        cancel(false);
        // The fixed CMS_URL is the only input; callers pass nothing.
        CmsUrlRequest request = new CmsUrlRequest(CMS_URL);
        Observable<ApiResponse<StartAdInfo>> rxHttpRequest = getHttpRetrofit()
                .create(RetrofitService.class)
                .queryStartAd(new ApiRequest<>(request));
        // The StartAdInfo result is delivered on the io pool, not the Android main thread.
        prepareAndStart(rxHttpRequest.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<StartAdInfo>> queryStartAd(@Body ApiRequest<CmsUrlRequest> request);
    }
}
