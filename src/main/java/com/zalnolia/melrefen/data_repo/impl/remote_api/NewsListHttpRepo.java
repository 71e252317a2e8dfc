/*
 * Fetches a news list filtered by style and type. getNewsList wraps both strings in a
 * NewsListRequest inside an ApiRequest and posts it through the Retrofit interface below, with the
 * Source as a request tag. It returns the observable after the base class's common transformer, so
 * subscribing is left to the caller.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.NewsListRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.NewsListRequest;
import com.zalnolia.melrefen.data_repo.model.response.NewsListInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.Source;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Tag;

import rx.Observable;

public class NewsListHttpRepo extends BaseRxRetrofitHttpRepo<NewsListInfo> implements NewsListRepo {

    private static final String URL_NEWS_LIST = "/webservice/v1/common/news/list";
    /**
     * These are values a caller can pass as types and style to getNewsList. The method passes its
     * own arguments through unchanged and never reads these constants itself.
     */
    public static final String TYPE_IMPORTANT_NOTICE = "8";
    public static final String STYLE_IMPORTANT_NOTICE = "roll";

    @Override
    public Observable<ApiResponse<NewsListInfo>> getNewsList(String style, String types, Source source) {
        NewsListRequest newsListRequest = new NewsListRequest(style, types);
        ApiRequest<NewsListRequest> apiRequest = new ApiRequest<>(newsListRequest);
        // Unlike the void repos beside it, this method returns the observable instead of calling
        // prepareAndStart, so no request is made until someone subscribes.
        return getHttpRetrofit().create(RetrofitService.class)
                .requestNewsList(apiRequest, source)
                .compose(commonHandleTransformer());
    }

    public interface RetrofitService {
        @POST(URL_NEWS_LIST)
        Observable<ApiResponse<NewsListInfo>> requestNewsList(@Body ApiRequest<NewsListRequest> apiRequest,
                                                              @Tag Source source);
    }
}
