/*
 * Interface holding one string constant and two methods, cancel and queryToBePay, for implementers
 * to supply.
 */
package com.melrefen.airlines.repo.order;

import com.zalnolia.hnairlib.data_repo.server_api.Source;

public interface HP0001QueryTBPayRepo {
    String NO_ORDER = "HPOD0001";

    void cancel();

    void queryToBePay(boolean isClear, Source source);
}
