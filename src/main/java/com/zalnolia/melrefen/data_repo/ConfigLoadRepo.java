/*
 * Extends Repo with one config-loading call selected by a string key, returning nothing.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface ConfigLoadRepo extends Repo {
    void configLoad(String key);
}
