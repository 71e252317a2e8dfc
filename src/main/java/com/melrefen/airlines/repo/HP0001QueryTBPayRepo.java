/*
 * Repo contract for a void to-be-paid query taking a feedback flag and Source, plus the NO_ORDER
 * code constant.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;
import com.zalnolia.hnairlib.data_repo.server_api.Source;

/**
 * 获取待支付行程
 */
public interface HP0001QueryTBPayRepo extends Repo {

    String NO_ORDER = "HPOD0001";

    void queryToBePay(boolean feedBack, Source source);
}
