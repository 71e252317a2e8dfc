/*
 * Wraps a user info object with an optional behaviour record and a bak_info string, forming one
 * top-level statistics entry.
 */
package com.melrefen.airlines.tracker.bean;

import com.melrefen.airlines.api.model.UserInfoBean;
import com.zalnolia.hnairlib.bean.BeanEntity;

/**
 * <p/>
 * 统计数据
 */
public class StatisticsBean extends BeanEntity {
    private BehaviourInfoBean behaviour_info;
    private UserInfoBean user_info;
    private String bak_info;

    public StatisticsBean(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public void setBak_info(String bak_info) {
        this.bak_info = bak_info;
    }

    public StatisticsBean(UserInfoBean user_info, BehaviourInfoBean behaviour_info) {
        this.user_info = user_info;
        this.behaviour_info = behaviour_info;
        // The two-argument constructor starts bak_info non-null, while the one-argument form
        // leaves it and behaviour_info null until set.
        bak_info = "";
    }
}
