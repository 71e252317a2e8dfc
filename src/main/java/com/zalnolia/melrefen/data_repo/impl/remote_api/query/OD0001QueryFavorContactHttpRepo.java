/*
 * Fetches the user's saved contacts by POSTing to the contact list endpoint through a Retrofit
 * proxy of the nested interface. queryFavorContact starts the call itself through the inherited
 * prepareAndStart on IO-scheduler threads. queryContact instead returns the observable unstarted
 * for the caller to subscribe to.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.melrefen.airlines.repo.common.ApiRequestWrap;
import com.zalnolia.melrefen.data_repo.OD0001QueryFavorContactRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavorContactInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * To work on 常旅客的信息查询 Repo
 **/

public class OD0001QueryFavorContactHttpRepo extends
        BaseRxRetrofitHttpRepo<QueryFavorContactInfo> implements OD0001QueryFavorContactRepo {
    private static final String PATH_URL = "/webservice/v1/user/contact/list";

    @Override
    public void queryFavorContact() {
        cancel(false);
        // The body wraps a bare Object, while queryContact uses ApiRequestWrap.emptyData(); both
        // go through the same interface method.
        ApiRequest<Object> apiRequest = new ApiRequest<>(new Object());
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .queryFavorContact(apiRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        );
    }

    /**
     * No scheduler is set here, and nothing is sent until the caller subscribes. The response
     * stream passes through the base class's commonHandleTransformer first, and cancel(false) is
     * not called.
     */
    public Observable<ApiResponse<QueryFavorContactInfo>> queryContact() {
        return getHttpRetrofit().create(RetrofitService.class)
                .queryFavorContact(ApiRequestWrap.emptyData()).compose(commonHandleTransformer());
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<QueryFavorContactInfo>> queryFavorContact(@Body ApiRequest<Object> apiRequest);
    }
}
