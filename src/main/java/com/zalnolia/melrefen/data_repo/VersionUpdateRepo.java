/*
 * Asks for a new version from the given Source; this interface does not extend Repo.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.server_api.Source;

public interface VersionUpdateRepo {
    void getNewVersion(Source source);
}
