/*
 * Posts a message code, text and page name to the client log endpoint. Each upload cancels this
 * instance's earlier request, adds the user's cid only when someone is logged in, and runs the
 * request and its callbacks on the io scheduler.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.clientLog;

import com.melrefen.airlines.di.AppInjector;
import com.zalnolia.melrefen.data_repo.UploadToastRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.UploadToastRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class UploadToastHttpRepo extends BaseRxRetrofitHttpRepo<Object> implements
        UploadToastRepo {

    /**
     * There is no leading slash, so Retrofit resolves this path relative to the base URL and keeps
     * any path the base URL already has.
     */
    private static final String PATH_URL = "webservice/v1/common/clientLog/client";

    @Override
    public void uploadToast(String code, String msg, String pageName) {

        // Called before a new request is prepared, so any earlier request from this instance is
        // cancelled first.
        cancel(false);

        UploadToastRequest uploadToastRequest = new UploadToastRequest(code, msg,
                pageName);
        if (AppInjector.getUserManager().isLogin()){//登陆才写入cid
            uploadToastRequest.setCid(AppInjector.getUserManager().getCid());
        }

        // subscribeOn and observeOn both use io, so neither the POST nor its result handling runs
        // on the caller's thread.
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .uploadToast(new ApiRequest<>(uploadToastRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()));
    }

    public interface RetrofitService {

        @POST(PATH_URL)
        Observable<ApiResponse<Object>> uploadToast(@Body ApiRequest<UploadToastRequest> request);

    }
}
