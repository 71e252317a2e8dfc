/*
 * Posts a BagsRequest built by the caller and expects a BagsInfo in reply. The request is wrapped
 * in ApiRequest and sent through the nested RetrofitService, and the resulting Observable is
 * handed to prepareAndStart in the base class.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.ESB0001QueryBagInfo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.BagsRequest;
import com.zalnolia.melrefen.data_repo.model.response.BagsInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ESB0001QueryBagInfoHttpRepo extends BaseRxRetrofitHttpRepo<BagsInfo> implements ESB0001QueryBagInfo {
    private static final String PATH_URL = "/webservice/v1/user/esb/getPsrBagsInfos";

    @Override
    public void queryBagsInfo(BagsRequest request) {
        // Runs before the new call is built, so anything it cancels belongs to an earlier call.
        cancel(false);
        // No fields of the request are checked. subscribeOn and observeOn both use the io
        // scheduler, so the result does not arrive on the caller's thread.
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .queryBagsInfo(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()));
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<BagsInfo>> queryBagsInfo(@Body ApiRequest<BagsRequest> request);
    }
}
