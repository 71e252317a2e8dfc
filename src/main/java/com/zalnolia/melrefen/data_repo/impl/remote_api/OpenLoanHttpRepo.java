/*
 * Updates the user's loan state on the server using a single flag. openLoan copies its boolean
 * into a new OpenLoanRequest and wraps it in an ApiRequest. After cancel(false), it posts the
 * request on the IO scheduler through the Retrofit interface below and hands the observable to the
 * base class's prepareAndStart.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.OpenLoanRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.OpenLoanRequest;
import com.zalnolia.melrefen.data_repo.model.response.OpenLoanInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class OpenLoanHttpRepo extends BaseRxRetrofitHttpRepo<OpenLoanInfo> implements OpenLoanRepo {

    private static final String PATH_URL = "/webservice/v1/user/state/loan";

    @Override
    public void openLoan(boolean isNotify) {
        cancel(false);
        OpenLoanRequest request = new OpenLoanRequest();
        // isNotify is the only value this method sets: true or false goes straight into loanYN,
        // and no other field of the request is touched here.
        request.loanYN = isNotify;
        Observable<ApiResponse<OpenLoanInfo>> observable = getHttpRetrofit().create(RetrofitService.class).openLoan(new ApiRequest<>(request)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        prepareAndStart(observable);
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<OpenLoanInfo>> openLoan(@Body ApiRequest<OpenLoanRequest> apiRequest);
    }
}
