/*
 * Declares the repo contract for querying home page ads; the query returns nothing.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.hnairlib.data_repo.base.Repo;

/**
 * 查询首页广告
 */
public interface FortuneAdRepo extends Repo {

      void queryHomeAd();
}
