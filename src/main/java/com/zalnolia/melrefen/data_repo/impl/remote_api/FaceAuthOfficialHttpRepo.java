/*
 * Sends an official face verification, built from face id, user name and ID card number, to the
 * common face-auth endpoint and returns the composed Observable unstarted. As in the lite-user
 * repo, the class type argument is FaceAuthInfo. The result type FaceAuthOfficialInfo comes from
 * the explicit type argument passed to commonHandleTransformer.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.FaceAuthOfficialRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.FaceOfficialImageRequest;
import com.zalnolia.melrefen.data_repo.model.response.FaceAuthInfo;
import com.zalnolia.melrefen.data_repo.model.response.FaceAuthOfficialInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class FaceAuthOfficialHttpRepo extends BaseRxRetrofitHttpRepo<FaceAuthInfo> implements FaceAuthOfficialRepo {


    /**
     * Public, unlike the path constants in the sibling repos, so other classes can read this
     * endpoint path.
     */
    public static final String URL_FACE_VERIFY = "/webservice/v1/common/face/faceAuthOfficial";

    @Override
    public Observable<ApiResponse<FaceAuthOfficialInfo>> authOfficialUserFace(String faceId, String userName, String idCardNo) {
        final FaceOfficialImageRequest input = new FaceOfficialImageRequest(faceId, userName, idCardNo);
        final ApiRequest<FaceOfficialImageRequest> request = new ApiRequest<>(input);
        return getHttpRetrofit().create(RetrofitService.class)
                .requestFaceAuth(request)
                .compose(this.<FaceAuthOfficialInfo>commonHandleTransformer());
    }


    public interface RetrofitService {
        @POST(URL_FACE_VERIFY)
        Observable<ApiResponse<FaceAuthOfficialInfo>> requestFaceAuth(@Body ApiRequest<FaceOfficialImageRequest> request);
    }
}
