/*
 * Asks the server for flights that can be upgraded at the gate, keyed by ID number, mobile number
 * and an entry value. getUpgradeCabinTrip copies the three strings into a fresh
 * QueryUpgradeCabinTripRequest and wraps it in ApiRequest. It then starts the POST through the
 * inherited prepareAndStart on IO-scheduler threads.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.UPG0002UpgradeCabinTripRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.QueryUpgradeCabinTripRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryUpgradeCabinTripInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * To work on 闸机升舱端根据身份证号、手机号查询可升舱航班
 **/

public class UPG0002UpgradeCabinTripHttpRepo extends
        BaseRxRetrofitHttpRepo<QueryUpgradeCabinTripInfo> implements
        UPG0002UpgradeCabinTripRepo {
    private static final String PATH_URL =
            "/webservice/v2/common/gateUpgrade/queryUpgradeTrips";

    @Override
    public void getUpgradeCabinTrip(String idNo, String mobileNo, String entry) {
        cancel(false);

        QueryUpgradeCabinTripRequest request1 =
                new QueryUpgradeCabinTripRequest();
        // The three fields are assigned directly without checks, so a null or blank argument
        // reaches the request object as is.
        request1.idNo = idNo;
        request1.mobileNo = mobileNo;
        request1.entry = entry;
        ApiRequest<QueryUpgradeCabinTripRequest> request =
                new ApiRequest<>(request1);
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .getUpgradeCabinDetail(request)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        );
    }

    public interface RetrofitService {
        /**
         * Retrofit resolves this relative path against the base URL of the instance
         * getHttpRetrofit returns. It serializes the ApiRequest body with that instance's
         * converter.
         */
        @POST(PATH_URL)
        Observable<ApiResponse<QueryUpgradeCabinTripInfo>> getUpgradeCabinDetail(
                @Body ApiRequest<QueryUpgradeCabinTripRequest> apiRequest);
    }


}
