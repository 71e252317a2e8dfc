/*
 * Flight search query bean with origin and destination codes, dates, passenger counts by age
 * group, a trip type coded 0, 1 or 2 as documented below, a cabin code, route flags and a search
 * source, all held as public fields.
 */
package com.melrefen.airlines.h5.plugin.model;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class QueryObjectInfo extends BeanEntity {

    /**
     * 出发地三字码
     */
    public String orgCode;

    /**
     * 目的地三字码
     */
    public String dstCode;

    /**
     * 出发日期
     */
    public String depDate;

    /**
     * 成人数量
     */
    public int adultCount;

    /**
     * 儿童数量
     */
    public int childCount;

    /**
     * 是否国际
     */
    public boolean isInter;

    /**
     * 婴儿数量
     */
    public int babyCount;

    /**
     * 旅游类型 0：单程 1：往返 2：缺口联程
     */
    public int tripType;

    /**
     * 经济舱代码
     */
    public String cabins;
    /**
     * 回城日期
     */
    public String nextDate;

    /**
     * 是否进入美国航线
     */
    public boolean isAmerica;

    /**
     * 来源，界面
     */
    public String searchSource;
}
