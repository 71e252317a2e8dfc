/*
 * Heartbeat payload holding an h5Version and a list of CMS entries.
 */
package com.melrefen.airlines.repo.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 心跳请求
 */
public class HeartbeatRequest {

    public String h5Version;
    public List<Map<String, Object>> cms;


    /**
     * Each code becomes its own one-entry map under the key name, kept in argument order. A null
     * array or no arguments yields an empty list, and h5Version stays null. For example,
     * createCms("a", "b") gives two maps, name a and name b.
     */
    public static HeartbeatRequest createCms(String... cmsCodes) {
        List<Map<String, Object>> cms = new ArrayList<>();
        if(cmsCodes != null) {
            for (String cmsCode : cmsCodes) {
                Map<String, Object> map = new HashMap<>();
                map.put("name", cmsCode);
                cms.add(map);
            }
        }
        HeartbeatRequest heartbeatRequest = new HeartbeatRequest();
        heartbeatRequest.cms = cms;

        return heartbeatRequest;
    }
}
