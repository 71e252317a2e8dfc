/*
 * Posts a caller-built CancelStoreRequest, wrapped in ApiRequest, to the itinerary cancel endpoint
 * and starts it through prepareAndStart without returning anything. The response data is typed
 * Object, so no particular payload shape is parsed.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.CancelStoreRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 *  取消保存
 */

public class CancelTicketStoreRepo extends BaseRxRetrofitHttpRepo<Object> {

    private static final String PATH_URL = "/webservice/v1/user/airItinerarie/cancel";

    public void cancelTicketStore(CancelStoreRequest request){

        cancel(false);

        // The service method is named storeTicket but is bound to the cancel path in PATH_URL.
        // Both subscribe and observe use the io scheduler.
        Observable<ApiResponse<Object>> observable = getHttpRetrofit().create(RetrofitService.class)
                .storeTicket(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());

        prepareAndStart(observable);
    }

    public interface RetrofitService{
        @POST(PATH_URL)
        Observable<ApiResponse<Object>> storeTicket(@Body ApiRequest<CancelStoreRequest> request);
    }
}
