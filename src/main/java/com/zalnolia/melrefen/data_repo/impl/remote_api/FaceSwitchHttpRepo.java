package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.FaceSwitchRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.FaceSwitchRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.b.a_2;
import retrofit2.b.o;

import rx.Observable;

public class FaceSwitchHttpRepo extends BaseRxRetrofitHttpRepo<Object> implements FaceSwitchRepo {

    private static final String URL_SWITCH = "/webservice/v1/user/face/faceApiSwitch";


    @Override
    public Observable<ApiResponse<Object>> faceApiSwitch(String userName, int faceSwitch) {
        final FaceSwitchRequest input = new FaceSwitchRequest(userName, faceSwitch);
        final ApiRequest<FaceSwitchRequest> request = new ApiRequest<>(input);
        return getHttpRetrofit().a(RetrofitService.class)
                .requestFaceSwitch(request)
                .compose(this.<ApiResponse<Object>>commonHandleTransformer());
    }

    public interface RetrofitService {
        @o(a = URL_SWITCH)
        Observable<ApiResponse<Object>> requestFaceSwitch(@a_2 ApiRequest<FaceSwitchRequest> request);
    }
}
