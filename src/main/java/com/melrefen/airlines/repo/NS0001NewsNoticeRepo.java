/*
 * Repo contract with one void call querying news notices for a given Source.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;
import com.zalnolia.hnairlib.data_repo.server_api.Source;

public interface NS0001NewsNoticeRepo extends Repo{
    void queryNewsNotice(Source source);
}
