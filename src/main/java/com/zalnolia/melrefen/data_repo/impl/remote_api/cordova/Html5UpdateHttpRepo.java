/*
 * Fetches the latest Html5UpdateInfo from the resource showNew endpoint. The request carries an
 * empty payload and is tagged Source.START. The call cancels any earlier request from this
 * instance and then runs on the io scheduler, with the shared response handling added by the base
 * class.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.cordova;

import com.zalnolia.melrefen.data_repo.Html5UpdateRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.Html5UpdateInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.Source;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Tag;

import rx.Observable;
import rx.schedulers.Schedulers;

public class Html5UpdateHttpRepo extends BaseRxRetrofitHttpRepo<Html5UpdateInfo> implements Html5UpdateRepo {

    /**
     * The leading slash makes Retrofit resolve this path against the host root, so any path part
     * of the base URL is dropped.
     */
    private static final String PATH_URL = "/webservice/v1/common/resource/showNew";

    @Override
    public void getNewVersion() {
        cancel(false);

        // A bare Object is wrapped as the payload because this call sends no parameters. Both the
        // request and its result stay on io threads.
        prepareAndStart(
                getHttpRetrofit().create(RetrofitService.class)
                        .getNewVersion(new ApiRequest<>(new Object()), Source.START)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io()));
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<Html5UpdateInfo>> getNewVersion(@Body ApiRequest<Object> reuqest,
                                                               @Tag Source source);
    }
}
