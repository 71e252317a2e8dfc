/*
 * Carries a typed data payload and a refresh flag; hasBackResult here returns true
 * unconditionally.
 */
package com.melrefen.airlines.h5.plugin.model;

import com.zalnolia.hnairlib.bean.BeanEntity;

/**
 * H5返回时传递的原生数据结构
 */
public class H5PageBackInfo<D> extends BeanEntity {
    public D data;

    /**
     * 是否需要H5页面刷新
     */
    public boolean refresh;

    public boolean hasBackResult() {
        return true;
    }

}
