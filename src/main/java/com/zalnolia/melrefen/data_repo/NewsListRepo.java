/*
 * Declares a paged list query taking a sub-list id, a page number given as a String and a Source,
 * answering with an rx Observable of ApiResponse over NewsListInfo.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.response.NewsListInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.Source;

import rx.Observable;

public interface NewsListRepo {
    Observable<ApiResponse<NewsListInfo>> getNewsList(String subNewsId,String pageNum, Source source);
}
