/*
 * Sends a lite-user face verification, built from face id, user name and ID card number, to the
 * lite-user face-auth endpoint. It returns the composed Observable for the caller to subscribe to.
 * The class is declared with FaceAuthInfo as its type argument, yet the method yields
 * FaceAuthLiteUserInfo.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.FaceAuthLiteUserRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.FaceLiteUserImageRequest;
import com.zalnolia.melrefen.data_repo.model.response.FaceAuthInfo;
import com.zalnolia.melrefen.data_repo.model.response.FaceAuthLiteUserInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class FaceAuthLiteUserHttpRepo extends BaseRxRetrofitHttpRepo<FaceAuthInfo> implements
        FaceAuthLiteUserRepo {

    private static final String URL_FACE_VERIFY = "/webservice/v1/user/face/faceAuthLightUser";

    @Override
    public Observable<ApiResponse<FaceAuthLiteUserInfo>> authLiteUserFace(String faceId, String userName, String idCardNo) {
        final FaceLiteUserImageRequest input = new FaceLiteUserImageRequest(faceId, userName, idCardNo);
        final ApiRequest<FaceLiteUserImageRequest> request = new ApiRequest<>(input);
        // This works because commonHandleTransformer is generic per call. The explicit
        // <FaceAuthLiteUserInfo> argument sets the result type independently of the class's type
        // parameter.
        return getHttpRetrofit().create(RetrofitService.class)
                .requestLiteUserFaceAuth(request)
                .compose(this.<FaceAuthLiteUserInfo>commonHandleTransformer());
    }


    public interface RetrofitService {
        @POST(URL_FACE_VERIFY)
        Observable<ApiResponse<FaceAuthLiteUserInfo>> requestLiteUserFaceAuth(@Body ApiRequest<FaceLiteUserImageRequest> request);
    }
}
