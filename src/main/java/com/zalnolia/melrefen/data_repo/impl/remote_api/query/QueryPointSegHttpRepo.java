package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.impl.common.config.ApiConfig;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.PointSegRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryPointSegInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * A member's tier, points account and upgrade/requalify progress (积分、升降级) for a cid; the member
 * tier query of the user service (the path the current app's queryMemberPointLevel posts to), whose
 * answer QueryPointSegInfo reads field by field.
 */
public class QueryPointSegHttpRepo extends BaseRxRetrofitHttpRepo<QueryPointSegInfo> {

    private static final String BASE_PATH = "/appum";
    private static final String PATH_URL = "/user/state/queryMemberTierAndAccount";

    public QueryPointSegHttpRepo() {
        super(ApiConfig.BASE_URL, BASE_PATH);
    }

    public void queryPointSeg(String cid) {
        cancel(false);
        PointSegRequest request = new PointSegRequest();
        request.cid = cid;
        Observable<ApiResponse<QueryPointSegInfo>> observable = getHttpRetrofit().create(RetrofitService.class)
                .queryPointSeg(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
        prepareAndStart(observable);
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<QueryPointSegInfo>> queryPointSeg(@Body ApiRequest<PointSegRequest> request);
    }
}
