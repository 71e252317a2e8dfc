package com.melrefen.airlines.repo.version;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnolia.hnairlib.data_repo.server_api.Source;

/**
 * 版本更新检查
 */
public interface VersionUpdateRepo {
    /**
     * 获取更新
     *
     * @param forceUpdate 是否使用强制更新
     */
    void getNewVersion(@NonNull boolean forceUpdate, @Nullable Source source);
}
