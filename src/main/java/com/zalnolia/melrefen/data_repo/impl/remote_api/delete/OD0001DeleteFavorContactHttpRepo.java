/*
 * Sends a request to the server to remove saved contacts. Unlike the other repos here, it
 * implements no repo interface and takes a list of ids, so several contacts can be removed in one
 * POST. The list is wrapped in DeleteFavorContactRequest and ApiRequest, and the Observable goes
 * to prepareAndStart.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.delete;

import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.DeleteFavorContactRequest;
import com.zalnolia.melrefen.data_repo.model.response.DeleteFavorContactInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class OD0001DeleteFavorContactHttpRepo extends BaseRxRetrofitHttpRepo<DeleteFavorContactInfo> {
    private static final String PATH_URL = "/webservice/v1/user/contact/remove";

    public void deleteFavorContact(List<Long> ids){
        // Called before the new call is built, so anything it cancels comes from an earlier
        // request.
        cancel(false);
        // The list is passed on as given. An empty list is not caught here and is sent as an empty
        // request.
        DeleteFavorContactRequest request = new DeleteFavorContactRequest(ids);
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .deleteFavorContact(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()));
    }

    public interface RetrofitService{
        @POST(PATH_URL)
        Observable<ApiResponse<DeleteFavorContactInfo>> deleteFavorContact(@Body ApiRequest<DeleteFavorContactRequest> request);
    }
}
