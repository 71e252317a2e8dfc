/*
 * Turns the loan feature on or off by posting loanYN to the loan state endpoint. The call is
 * fire-and-forget: openLoan returns nothing, and the request is launched through the base class's
 * prepareAndStart, which handles the result.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.CP0001OpenLoanRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.OpenLoanRequest;
import com.zalnolia.melrefen.data_repo.model.response.OpenLoanInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * CP0001 开通贷款功能
 */
public class CP0001OpenLoanHttpRepo extends BaseRxRetrofitHttpRepo<OpenLoanInfo> implements CP0001OpenLoanRepo {

    private static final String PATH_URL = "/webservice/v1/user/state/loan";

    @Override
    public void openLoan(boolean loanYN) {
        // Runs before the new request is built, so this cancel step applies to whatever this
        // instance started earlier and not to the new request.
        cancel(false);
        OpenLoanRequest request = new OpenLoanRequest();
        request.loanYN = loanYN;
        // Both the HTTP call and the downstream handling run on RxJava's io scheduler, so the
        // result is handled off the main thread.
        Observable<ApiResponse<OpenLoanInfo>> observable = getHttpRetrofit().create(RetrofitService.class)
                .openLoan(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
        prepareAndStart(observable);
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<OpenLoanInfo>> openLoan(@Body ApiRequest<OpenLoanRequest> request);
    }
}
