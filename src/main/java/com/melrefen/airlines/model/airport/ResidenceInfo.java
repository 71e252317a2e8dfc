/*
 * Holds a residence address as public mutable fields, with no behavior of its own: country and
 * province as response-model objects, then city, detailed address and postal code as strings.
 */
package com.melrefen.airlines.model.airport;

import com.melrefen.airlines.repo.response.QueryCountryInfo;
import com.melrefen.airlines.repo.response.QueryProvinceInfo;
import com.zalnolia.hnairlib.bean.BeanEntity;

/**
 * 旅客住所信息
 */
public class ResidenceInfo extends BeanEntity {

    public QueryCountryInfo.CountryInfo mCountryInfo;
    // 省份
    public QueryProvinceInfo.CityInfo mProvinceInfo;

    /**
     * Has the same type as mProvinceInfo but is a separate field; this class sets neither.
     */
    public QueryProvinceInfo.CityInfo cityInfo;
    // 市县
    public String city;
    // 详细地址
    public String stress;
    // 邮编
    public String postCode;
}
