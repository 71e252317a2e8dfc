/*
 * Reports a payment result to the server and, unless told to skip it, also updates the order's pay
 * status. notify builds both Retrofit observables from one service instance and merges them. It
 * then starts the merged observable through the base class's prepareAndStart, so a single call
 * covers both endpoints.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.PaymentNotifyRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.PaymentNotifyRequest;
import com.zalnolia.melrefen.data_repo.model.request.UpdatePayStatusRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 支付结果通知接口 httprepo
 */
public class PaymentNotifyHttpRepo extends BaseRxRetrofitHttpRepo<Object> implements PaymentNotifyRepo {

	private static final String PATH_URL = "/webservice/v1/user/payment/notifyResult";
	private static final String PATH_URL_UPDATE_PAY_STATUS = "/webservice/v1/user/order/updatePayStatus";

	@Override
	public void notify(boolean isOk, String orderNo, boolean skipUpdatePayStatus) {
		cancel(false);
		RetrofitService retrofitService = getHttpRetrofit().create(RetrofitService.class);
		PaymentNotifyRequest paymentNotifyRequest = new PaymentNotifyRequest();
		paymentNotifyRequest.success = isOk;
		// cacheType is set to 0 on every call; only success varies with the caller's input.
		paymentNotifyRequest.cacheType = 0;
		Observable<ApiResponse<Object>> paymentNotifyOb = retrofitService.notify(new ApiRequest<PaymentNotifyRequest>(paymentNotifyRequest));
		Observable<ApiResponse<Object>> updateOb = null;
		// The update call is the only one that uses orderNo, and it is built only when
		// skipUpdatePayStatus is false. The notify call is built in every case.
		if (!skipUpdatePayStatus) {
			UpdatePayStatusRequest updatePayStatusRequest = new UpdatePayStatusRequest();
			updatePayStatusRequest.setOrderNo(orderNo);
			updatePayStatusRequest.updateStatus(isOk);
			updateOb = retrofitService.updatePayStatus(new ApiRequest<>(updatePayStatusRequest));
		}
		// mergeDelayError subscribes to both requests at once and emits each response as it
		// arrives. If one request fails, the error is held back until the other has finished, so
		// one failure does not cut off the other request's response.
		Observable<ApiResponse<Object>> observable = Observable.mergeDelayError(paymentNotifyOb, updateOb).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
		prepareAndStart(observable);
	}

	public interface RetrofitService {
		@POST(PATH_URL)
		Observable<ApiResponse<Object>> notify(@Body ApiRequest<PaymentNotifyRequest> apiRequest);
		@POST(PATH_URL_UPDATE_PAY_STATUS)
		Observable<ApiResponse<Object>> updatePayStatus(@Body ApiRequest<UpdatePayStatusRequest> apiRequest);
	}
}
