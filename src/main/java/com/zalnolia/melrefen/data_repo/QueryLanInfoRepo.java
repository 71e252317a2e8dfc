/*
 * Requests language info from the given Source; the call returns no value.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;
import com.zalnolia.hnairlib.data_repo.server_api.Source;

public interface QueryLanInfoRepo extends Repo{
    void queryLanInfo(Source source);
}
