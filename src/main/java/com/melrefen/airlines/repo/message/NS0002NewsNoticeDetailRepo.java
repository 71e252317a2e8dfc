/*
 * Declares a detail query keyed by one notice id, plus a way to cancel it.
 */
package com.melrefen.airlines.repo.message;

import com.melrefen.airlines.data.common.Repo;

/**
 * 单个消息详情页仓库
 */
public interface NS0002NewsNoticeDetailRepo extends Repo {
    void queryNoticeDetail(long noticeId);

    void cancel();
}
