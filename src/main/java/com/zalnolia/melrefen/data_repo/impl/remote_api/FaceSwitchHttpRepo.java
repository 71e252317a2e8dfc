/*
 * Sets the face-API switch for a user by posting the user name and an int switch value to the face
 * switch endpoint. The response payload is typed Object. The returned Observable has the common
 * transformer composed on and sends nothing until the caller subscribes.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.FaceSwitchRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.FaceSwitchRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class FaceSwitchHttpRepo extends BaseRxRetrofitHttpRepo<Object> implements FaceSwitchRepo {

    private static final String URL_SWITCH = "/webservice/v1/user/face/faceApiSwitch";


    @Override
    public Observable<ApiResponse<Object>> faceApiSwitch(String userName, int faceSwitch) {
        final FaceSwitchRequest input = new FaceSwitchRequest(userName, faceSwitch);
        final ApiRequest<FaceSwitchRequest> request = new ApiRequest<>(input);
        // Object is passed explicitly to commonHandleTransformer to match the class's type
        // argument and the service's return type.
        return getHttpRetrofit().create(RetrofitService.class)
                .requestFaceSwitch(request)
                .compose(this.<Object>commonHandleTransformer());
    }

    public interface RetrofitService {
        @POST(URL_SWITCH)
        Observable<ApiResponse<Object>> requestFaceSwitch(@Body ApiRequest<FaceSwitchRequest> request);
    }
}
