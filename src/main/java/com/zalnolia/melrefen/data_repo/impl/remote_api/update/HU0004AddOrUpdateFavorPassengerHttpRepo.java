/*
 * Sends a favourite-passenger record and its changed ID cards to the passenger merge endpoint
 * through Retrofit and RxJava. addFavorPassenger and updateFavorPassenger both hand their
 * arguments to one private method, so an add and an update build the same request and differ only
 * in the data the caller passes. That method calls cancel(false), wraps both arguments in an
 * AddOrUpdateFavoritePassengerRequest inside an ApiRequest, and gives the resulting observable to
 * the base class's prepareAndStart.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.update;

import com.zalnolia.melrefen.data_repo.HU0004AddOrUpdateFavorPassengerRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.AddOrUpdateFavoritePassengerRequest;
import com.zalnolia.melrefen.data_repo.model.response.AddOrUpdateFavoritePassengerInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 新增 修改常用乘机人信息
 */

public class HU0004AddOrUpdateFavorPassengerHttpRepo extends BaseRxRetrofitHttpRepo<AddOrUpdateFavoritePassengerInfo> implements HU0004AddOrUpdateFavorPassengerRepo {

    @Override
    public void addFavorPassenger(AddOrUpdateFavoritePassengerRequest.AddOrUpdateFavorPassengerInfo favPassenger, List<AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo> changeCardList) {
        addOrUpdateFavorPassenger(favPassenger, changeCardList);
    }

    @Override
    public void updateFavorPassenger(AddOrUpdateFavoritePassengerRequest.AddOrUpdateFavorPassengerInfo favPassenger, List<AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo> changeCardList) {
        addOrUpdateFavorPassenger(favPassenger, changeCardList);
    }

    private void addOrUpdateFavorPassenger(AddOrUpdateFavoritePassengerRequest.AddOrUpdateFavorPassengerInfo favPassenger, List<AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo> changeCardList) {
        cancel(false);

        AddOrUpdateFavoritePassengerRequest request = new AddOrUpdateFavoritePassengerRequest(favPassenger, changeCardList);
        Observable<ApiResponse<AddOrUpdateFavoritePassengerInfo>> observable = (getHttpRetrofit().create(RetrofitService.class).addOrUpdateFavorPassenger(new ApiRequest<>(request)));
        // subscribeOn and observeOn both use the io scheduler, so the HTTP call and the delivery
        // of its result both run on RxJava's io thread pool rather than the Android main thread,
        // and code that updates views must switch threads itself.
        prepareAndStart(observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
    }

    private static final String PATH_URL = "/webservice/v1/user/passenger/merge";

    /**
     * Retrofit generates an implementation of this interface at runtime, and the ApiRequest is
     * serialized as the POST body.
     */
    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<AddOrUpdateFavoritePassengerInfo>> addOrUpdateFavorPassenger(@Body ApiRequest<AddOrUpdateFavoritePassengerRequest> favoritePassengerRequest);
    }

}
