/*
 * Extends Repo with one detail query keyed by a primitive long id, so callers cannot pass null
 * here.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface NS0002NewsNoticeDetailRepo extends Repo {
    void queryNoticeDetail(long noticeId);
}
