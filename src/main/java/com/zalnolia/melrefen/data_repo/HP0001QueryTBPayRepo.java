/*
 * Extends Repo with a to-be-paid query taking a refresh flag and a Source, plus one shared code
 * constant.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;
import com.zalnolia.hnairlib.data_repo.server_api.Source;

public interface HP0001QueryTBPayRepo extends Repo {
    /**
     * Interface fields are implicitly public static final, so this string is one compile-time
     * constant that implementers and callers can compare against.
     */
    String NO_ORDER = "HPOD0001";

    void queryToBePay(boolean refresh, Source source);
}
