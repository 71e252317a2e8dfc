/*
 * Creates a gate upgrade order by posting a caller-built CreateUpgradeOrderRequest to the upgrade
 * order endpoint. createUpgradeOrder cancels first, wraps the request in ApiRequest and schedules
 * both subscription and observation on the io scheduler. It then hands the Observable to
 * prepareAndStart, so the result arrives through the base class rather than a return value.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.GU0003CreateUpgradeRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.CreateUpgradeOrderRequest;
import com.zalnolia.melrefen.data_repo.model.response.CreateUpgradeOrderInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * GU0003创建升舱订单
 */
public class GU0003CreateUpgradeOrderHttpRepo extends BaseRxRetrofitHttpRepo<CreateUpgradeOrderInfo> implements
        GU0003CreateUpgradeRepo {
    private static final String PATH_URL = "/webservice/v1/user/gateUpgrade/createUpgradeOrder";
    @Override
    public void createUpgradeOrder(CreateUpgradeOrderRequest request) {
        // Must come before prepareAndStart, so that this cancel step applies to this instance's
        // earlier request and not to the new order.
        cancel(false);
        Observable<ApiResponse<CreateUpgradeOrderInfo>> observable = getHttpRetrofit().create(RetrofitService.class)
                .createUpgradeOrder(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
        prepareAndStart(observable);
    }

    public interface RetrofitService{
        @POST(PATH_URL)
        Observable<ApiResponse<CreateUpgradeOrderInfo>> createUpgradeOrder(@Body ApiRequest<CreateUpgradeOrderRequest> request);
    }
}
