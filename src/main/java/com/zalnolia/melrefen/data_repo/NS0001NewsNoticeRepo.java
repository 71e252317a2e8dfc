/*
 * Extends Repo with one notice query whose only input is a Source.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;
import com.zalnolia.hnairlib.data_repo.server_api.Source;

public interface NS0001NewsNoticeRepo extends Repo {
    void queryNewsNotice(Source source);
}
