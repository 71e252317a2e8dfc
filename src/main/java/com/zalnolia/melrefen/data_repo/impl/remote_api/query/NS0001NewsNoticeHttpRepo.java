/*
 * Queries a news list filtered by a fixed type, by POST to the common news list endpoint. Each
 * call builds a NewsNoticeRequest with TYPE_NOTICE and sends the caller's Source as a Retrofit
 * tag. It then passes the IO-scheduled Observable to the base repo after cancel(false).
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.NS0001NewsNoticeRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.NewsNoticeRequest;
import com.zalnolia.melrefen.data_repo.model.response.NewsNoticeInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.Source;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Tag;

import rx.Observable;
import rx.schedulers.Schedulers;

public class NS0001NewsNoticeHttpRepo extends BaseRxRetrofitHttpRepo<NewsNoticeInfo>
		implements NS0001NewsNoticeRepo {

	@Override
	public void queryNewsNotice(Source source) {
		cancel(false);
		// The type is always TYPE_NOTICE, so callers cannot choose another category through this
		// method.
		NewsNoticeRequest newsNoticeRequest = new NewsNoticeRequest(TYPE_NOTICE);
		prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .queryNewsNotice(new ApiRequest<>(newsNoticeRequest), source)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()));
	}

	public interface RetrofitService {

		@POST(PATH_URL)
		Observable<ApiResponse<NewsNoticeInfo>> queryNewsNotice(@Body ApiRequest<NewsNoticeRequest> apiRequest, @Tag Source source);
	}

	private static final String PATH_URL = "/webservice/v1/common/news/list";
	/**
	 * Kept as a string and handed to the NewsNoticeRequest constructor as the type value.
	 */
	private static final String TYPE_NOTICE = "8";
}
