/*
 * Submits a face verification, built from a face id, user name and ID card number, to the user
 * face-auth endpoint. It returns the Observable without starting it. The base class's common
 * transformer is composed on, so the caller's subscription triggers the POST and receives the
 * processed result.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.FaceAuthRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.FaceImageRequest;
import com.zalnolia.melrefen.data_repo.model.response.FaceAuthInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class FaceAuthHttpRepo extends BaseRxRetrofitHttpRepo<FaceAuthInfo> implements FaceAuthRepo {


    private static final String URL_FACE_VERIFY = "/webservice/v1/user/face/faceAuth";

    @Override
    public Observable<ApiResponse<FaceAuthInfo>> authUserFace(String faceId, String userName, String idCardNo) {
        final FaceImageRequest input = new FaceImageRequest(faceId, userName, idCardNo);
        final ApiRequest<FaceImageRequest> request = new ApiRequest<>(input);
        // Unlike the fire-and-forget repos, no cancel(false) runs first, and each call yields its
        // own Observable.
        return getHttpRetrofit().create(RetrofitService.class)
                .requestFaceAuth(request)
                .compose(this.<FaceAuthInfo>commonHandleTransformer());
    }


    public interface RetrofitService {
        @POST(URL_FACE_VERIFY)
        Observable<ApiResponse<FaceAuthInfo>> requestFaceAuth(@Body ApiRequest<FaceImageRequest> request);
    }
}
