/*
 * Uploads an H5 page JavaScript error log by posting an UploadJavaScriptLogRequest. It starts the
 * stream through the base class with both threads on IO, and the response is typed as Object.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.UploadJavaScriptLogRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 上传H5页面崩溃日志到后台
 * path = /webservice/v1/common/clientLog/javascript/error
 */

public class UploadJavaScriptCrashLogRepo extends BaseRxRetrofitHttpRepo<Object> {

	private static final String PATH_URL = "/webservice/v1/common/clientLog/javascript/error";

	/**
	 * Calls cancel(false) before prepareAndStart, as every void repo here does. Both subscribeOn
	 * and observeOn use Schedulers.io(), so no work touches the main thread.
	 */
	public void uploadLog(UploadJavaScriptLogRequest request) {
		cancel(false);
		prepareAndStart(getHttpRetrofit()
								.create(RetrofitService.class)
								.uploadLog(new ApiRequest<>(request))
								.subscribeOn(Schedulers.io())
								.observeOn(Schedulers.io()));
	}

	/**
	 * One POST to PATH_URL. The body is the log request wrapped in ApiRequest.
	 */
	public interface RetrofitService {
		@POST(PATH_URL)
		Observable<ApiResponse<Object>> uploadLog(@Body ApiRequest<UploadJavaScriptLogRequest> request);
	}
}
