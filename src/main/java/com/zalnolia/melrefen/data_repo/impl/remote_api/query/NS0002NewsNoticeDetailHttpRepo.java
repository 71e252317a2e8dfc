/*
 * Fetches one news item's content by id via POST to the getContent endpoint. The id is wrapped in
 * a NewsNoticeDetailRequest inside an ApiRequest. The call runs and is observed on the IO
 * scheduler, and the Observable goes to the base repo after cancel(false).
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.NS0002NewsNoticeDetailRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.NewsNoticeDetailRequest;
import com.zalnolia.melrefen.data_repo.model.response.NewsNoticeDetailInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class NS0002NewsNoticeDetailHttpRepo extends BaseRxRetrofitHttpRepo<NewsNoticeDetailInfo>
		implements NS0002NewsNoticeDetailRepo {

	@Override
	public void queryNoticeDetail(long newsId) {
		cancel(false);
		// The long id is passed as is; nothing here rejects a zero or negative id.
		NewsNoticeDetailRequest newsNoticeRequest = new NewsNoticeDetailRequest(newsId);
		// Unlike the news list query, no Source tag is attached, so interceptors see no tag on
		// this request.
		prepareAndStart(getHttpRetrofit().create(RetrofitService.class).queryNoticeDetail(new ApiRequest<>(newsNoticeRequest)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
	}

	public interface RetrofitService {

		@POST(PATH_URL)
		Observable<ApiResponse<NewsNoticeDetailInfo>> queryNoticeDetail(@Body ApiRequest<NewsNoticeDetailRequest> apiRequest);
	}

	private static final String PATH_URL = "/webservice/v1/common/news/getContent";

}
