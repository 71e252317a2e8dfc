/*
 * Sends a beneficiary pre-check to the server. After cancel(false) has run, checkBeneficiary wraps
 * the caller's request in an ApiRequest, posts it on the IO scheduler and hands the observable to
 * the base class's prepareAndStart. The class implements no repo interface, so callers hold this
 * type directly.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.PreCheckBeneficiaryRequest;
import com.zalnolia.melrefen.data_repo.model.response.PreCheckBeneficiaryInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class PCB0001PreCheckBeneficiaryRepo extends BaseRxRetrofitHttpRepo<PreCheckBeneficiaryInfo> {

    private static final String PATH_URL = "/webservice/v1/common/member/preCheckBeneficiary";

    public void checkBeneficiary(PreCheckBeneficiaryRequest request) {
        cancel(false);
        // The request passes through unchanged, so whatever the caller filled in is exactly what
        // the body carries inside the ApiRequest wrapper.
        Observable<ApiResponse<PreCheckBeneficiaryInfo>> observable = getHttpRetrofit()
                .create(RetrofitService.class).checkBeneficiary(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        prepareAndStart(observable);
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<PreCheckBeneficiaryInfo>> checkBeneficiary(@Body ApiRequest<PreCheckBeneficiaryRequest> apiRequest);
    }

}
