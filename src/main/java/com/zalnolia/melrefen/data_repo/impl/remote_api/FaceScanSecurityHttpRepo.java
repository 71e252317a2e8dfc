/*
 * Pre-checks an identity before a face scan by posting an ID number and user name to the official
 * pre-check endpoint. It returns a lazy Observable with the base class's common transformer
 * composed on. The caller therefore controls when the request is sent and receives the processed
 * FaceScanSecurityResult.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.FaceScanSecurityRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.FaceScanSecurityRequest;
import com.zalnolia.melrefen.data_repo.model.response.FaceScanSecurityResult;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 人脸扫描信息 验证身份信息
 */

public class FaceScanSecurityHttpRepo extends BaseRxRetrofitHttpRepo<FaceScanSecurityResult> implements FaceScanSecurityRepo {

    private static final String PATH_URL = "/webservice/v1/common/face/preCheckOfficial";

    @Override
    public Observable<ApiResponse<FaceScanSecurityResult>> verifyIdNumber(String idNumber, String userName) {
        // The interface takes idNumber then userName, and FaceScanSecurityRequest is built in that
        // same order.
        final FaceScanSecurityRequest input = new FaceScanSecurityRequest(idNumber, userName);
        final ApiRequest<FaceScanSecurityRequest> request = new ApiRequest<>(input);
        return getHttpRetrofit().create(RetrofitService.class)
                .verifyIdNumber(request)
                .compose(this.<FaceScanSecurityResult>commonHandleTransformer());
    }


    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<FaceScanSecurityResult>> verifyIdNumber(@Body ApiRequest<FaceScanSecurityRequest> request);
    }
}
