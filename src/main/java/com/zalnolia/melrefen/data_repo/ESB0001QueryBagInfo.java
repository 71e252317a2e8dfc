/*
 * Extends Repo with one bag-information query driven by a BagsRequest object; it returns void.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.request.BagsRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface ESB0001QueryBagInfo extends Repo {
    void queryBagsInfo(BagsRequest bagsRequest);
}
