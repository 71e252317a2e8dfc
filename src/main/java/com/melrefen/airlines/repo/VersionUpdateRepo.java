/*
 * Contract not extending Repo; one void call fetches the latest version for a Source.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.server_api.Source;

public interface VersionUpdateRepo {

    /**
     * 从服务器获取最新版本更新
     */
    void getNewVersion(Source source);

}
