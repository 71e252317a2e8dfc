/*
 * Sends analytics events through Umeng's MobclickAgent using one lazily created shared instance.
 */
package com.melrefen.airlines.common;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * <p>UmengPageStatisticsUtil</p>.
 * 页面统计工具类
 */
public class UmengPageStatisticsUtil {

    public Context context;

    public static UmengPageStatisticsUtil instance = null;

    public UmengPageStatisticsUtil(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking creates the instance once. The first caller's context is kept, and
     * contexts passed on later calls are ignored.
     */
    public static UmengPageStatisticsUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (UmengPageStatisticsUtil.class) {
                if (instance == null) {
                    instance = new UmengPageStatisticsUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * 页面统计
     */
    public void recordEvent(Map pageInfo, String key) {
        // pageInfo is sent as the event's attributes under the event id key.
        MobclickAgent.onEventObject(context, key, pageInfo);
    }
}
