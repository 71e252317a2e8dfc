/*
 * Holds one behaviour record: an id and a time fixed at construction, plus a BizInfoBean that can
 * be attached afterwards.
 */
package com.melrefen.airlines.tracker.bean;

import com.zalnolia.hnairlib.bean.BeanEntity;

/**
 * <p/>
 * 行为信息
 */
public class BehaviourInfoBean extends BeanEntity {
    private String bh_id;
    private String bh_time;
    /**
     * Stays null until setBiz_info is called, since neither constructor argument fills it.
     */
    private BizInfoBean biz_info;

    public BehaviourInfoBean(String bh_id, String bh_time) {
        this.bh_id = bh_id;
        this.bh_time = bh_time;
    }

    public void setBiz_info(BizInfoBean biz_info) {
        this.biz_info = biz_info;
    }

    public BizInfoBean getBiz_info() {
        return biz_info;
    }
}
