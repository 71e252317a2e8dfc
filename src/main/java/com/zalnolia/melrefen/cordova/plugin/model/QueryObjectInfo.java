/*
 * Plain bean of public query fields. The Integer counts and tripType can be null, while the two
 * boolean flags default to false.
 */
package com.zalnolia.melrefen.cordova.plugin.model;

import com.zalnolia.hnairlib.bean.BeanEntity;

/**
 * H5查询对象Bean。
 */
public class QueryObjectInfo extends BeanEntity{

    public String orgCode;

    public String dstCode;

    public String depDate;

    public String nextDate;

    public String cabins;

    public Integer adultCount;

    public Integer childCount;

    public Integer tripType;
    /**
     * 婴儿数量
     */
    public Integer babyCount;

    //是否国际
    public boolean  isInter;
    //是否是美洲
    public boolean isAmerica;
}
