/*
 * Verifies a user's face during the forgot-password flow by posting a FaceImageRequest (face id,
 * user name, ID card number) to the forgot-password face-auth endpoint. It uses the same request
 * and response types as the regular face-auth repo and differs only in the path. The composed
 * Observable is returned for the caller to subscribe to.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.FaceForgotAuthRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.FaceImageRequest;
import com.zalnolia.melrefen.data_repo.model.response.FaceAuthInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class FaceForgotAuthHttpRepo extends BaseRxRetrofitHttpRepo<FaceAuthInfo> implements
        FaceForgotAuthRepo {

    private static final String URL_FACE_VERIFY = "/webservice/v1/common/face/forgetPwdFaceAuth";

    @Override
    public Observable<ApiResponse<FaceAuthInfo>> authForgotUserFace(String faceId, String userName, String idCardNo) {
        final FaceImageRequest input = new FaceImageRequest(faceId, userName, idCardNo);
        final ApiRequest<FaceImageRequest> request = new ApiRequest<>(input);
        // Nothing is sent until subscription. Response processing comes from the base class's
        // common transformer.
        return getHttpRetrofit().create(RetrofitService.class)
                .requestFaceAuth(request)
                .compose(this.<FaceAuthInfo>commonHandleTransformer());
    }


    public interface RetrofitService {
        @POST(URL_FACE_VERIFY)
        Observable<ApiResponse<FaceAuthInfo>> requestFaceAuth(@Body ApiRequest<FaceImageRequest> request);
    }
}
