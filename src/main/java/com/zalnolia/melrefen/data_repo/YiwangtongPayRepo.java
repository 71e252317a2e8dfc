/*
 * Requests a Yiwangtong payment URL for the given request; the call returns no value.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.request.YiwangtongPayRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface YiwangtongPayRepo extends Repo{
    void getYiwangtongUrl(YiwangtongPayRequest request);
}
