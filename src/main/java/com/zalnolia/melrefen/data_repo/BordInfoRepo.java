/*
 * Declares one lookup that takes a url string and hands back its result as an rx Observable of
 * ApiResponse wrapping BordInfo, not through a callback.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.response.BordInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface BordInfoRepo{
    Observable<ApiResponse<BordInfo>> getBordInfo(String url);
}
