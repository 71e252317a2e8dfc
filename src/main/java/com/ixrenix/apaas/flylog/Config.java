/*
 * Holds process-wide reporting settings: the upload address, taken from a system property or its
 * default, an enable flag and a probe config map.
 */
package com.ixrenix.apaas.flylog;

import java.util.Map;

public class Config  {

    //上报的服务器地址
    static public String address = System.getProperty("melrefen.flylog.url", "http://203.0.113.10:2348/?project=apaas_app");
    static public boolean isEnable = true;
    //probeConfig 为配置参数 ，数据结构 {{key:value}}
    static public Map<String,Object> probeConfig  = null;
}
