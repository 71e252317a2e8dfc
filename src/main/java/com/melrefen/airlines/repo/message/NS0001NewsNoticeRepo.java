/*
 * Declares the calls a news notice list repository must offer.
 */
package com.melrefen.airlines.repo.message;

import com.melrefen.airlines.data.common.Repo;
import com.zalnolia.hnairlib.data_repo.server_api.Source;

import javax.annotation.Nullable;

/**
 * 消息列表页仓库
 */
public interface NS0001NewsNoticeRepo extends Repo {
    /**
     * source is nullable, so a caller may start the query without naming a Source.
     */
    void queryNewsNotice(@Nullable Source source);

    void cancel();
}
