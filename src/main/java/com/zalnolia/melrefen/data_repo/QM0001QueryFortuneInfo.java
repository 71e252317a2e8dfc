/*
 * Declares a repository whose one query method takes a date string and returns nothing.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

/**
 * @描述类的用途 浏览每日一签签文信息
 */

public interface QM0001QueryFortuneInfo extends Repo {

    void queryFortuneInfo(String date);

}
