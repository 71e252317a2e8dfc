/*
 * Repo contract querying one notice's detail by a primitive long id.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface NS0002NewsNoticeDetailRepo extends Repo {

    void queryNoticeDetail(long noticeId);

}
