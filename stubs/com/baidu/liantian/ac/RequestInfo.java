// Stand-in for the Baidu face liveness SDK result (com.baidu.liantian.ac.RequestInfo), which no registry serves.
package com.baidu.liantian.ac;

import org.json.JSONObject;

public class RequestInfo {
    public JSONObject data;
    public String sKey;
    public String xDeviceId;
}
