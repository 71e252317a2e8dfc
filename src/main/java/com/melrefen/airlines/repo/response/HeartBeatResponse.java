/*
 * Heartbeat reply carrying a hash, an interval, raw CMS entries as untyped key-value maps, and
 * update results for the uni and H5 packages.
 */
package com.melrefen.airlines.repo.response;

import com.melrefen.airlines.api.model.uniapp.UniAppCheckUpdateResult;
import com.melrefen.airlines.h5.pkg.model.H5VersionResponse;

import java.util.List;
import java.util.Map;

public class HeartBeatResponse {
    public String hash;

    public long interval;

    public List<Map<String, Object>> cms;

    public UniAppCheckUpdateResult uniVersion; // uni app

    public H5VersionResponse h5Version; // h5 app
}
