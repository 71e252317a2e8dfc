/*
 * Gets payment info from the payment endpoint in PATH_URL. The caller builds a
 * YiwangtongPayRequest, which is wrapped in ApiRequest and posted. getYiwangtongUrl returns
 * nothing: it cancels, then starts the request through prepareAndStart, and the YiwangtongPayInfo
 * result is handled by the base class.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.YiwangtongPayRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.YiwangtongPayRequest;
import com.zalnolia.melrefen.data_repo.model.response.YiwangtongPayInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

//易网通支付信息获取
public class YiwangtongPayHttpRepo extends BaseRxRetrofitHttpRepo<YiwangtongPayInfo> implements YiwangtongPayRepo {
    private static final String PATH_URL = "/webservice/v1/common/payment/vpadOfCMB";

    @Override
    public void getYiwangtongUrl(YiwangtongPayRequest yiwangtongPayRequest) {
        cancel(false);
        Observable<ApiResponse<YiwangtongPayInfo>> observable =
                getHttpRetrofit().create(RetrofitService.class).getYiwangtongUrl(new ApiRequest<>(yiwangtongPayRequest));

        // subscribeOn and observeOn both use Schedulers.io(), so the response is emitted on an IO
        // thread.
        observable = observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        prepareAndStart(observable);
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<YiwangtongPayInfo>> getYiwangtongUrl(@Body ApiRequest<YiwangtongPayRequest> request);
    }
}
