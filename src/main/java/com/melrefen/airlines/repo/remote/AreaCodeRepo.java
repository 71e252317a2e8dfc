/*
 * Fetches the country area code set by posting a request that wraps a bare Object to a fixed path,
 * using the base repository's Retrofit setup. It calls cancel(false) on the base before starting.
 * The call is subscribed on an IO thread and observed on the Android main thread.
 */
package com.melrefen.airlines.repo.remote;

import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.area.CountrySet;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AreaCodeRepo extends BaseRxRetrofitHttpRepo<CountrySet> {
    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<CountrySet>> uploadTrackInfo(@Body ApiRequest<Object> request);
    }
    public void loadAreaCode() {
        cancel(false);
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class).uploadTrackInfo(
                new ApiRequest<Object>(new Object())
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    private static final String PATH_URL = "/webservice/v1/common/queryCountryCode/countryAreaCode";
}
