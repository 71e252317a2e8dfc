package com.melrefen.airlines.model.airport;

import com.melrefen.airlines.repo.response.QueryCountryInfo;
import com.melrefen.airlines.repo.response.QueryProvinceInfo;
import com.zalnolia.hnairlib.bean.BeanEntity;

/**
 * 旅客目的地信息
 */
public class DestinationInfo extends BeanEntity {

    // 国家信息
    public QueryCountryInfo.CountryInfo mCountryInfo;
    // 省份信息
    public QueryProvinceInfo.CityInfo mProvinceInfo;
    // 市县信息
    public String city;
    // 详细地址
    public String stress;
    // 邮编
    public String postCode;

}
