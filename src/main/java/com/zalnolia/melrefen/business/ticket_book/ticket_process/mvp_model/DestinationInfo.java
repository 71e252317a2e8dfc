/*
 * Plain data holder with public fields: the stress string, post code, city, and the country and
 * province-city entries taken from query responses.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model;

import com.melrefen.airlines.repo.response.QueryCountryInfo;
import com.melrefen.airlines.repo.response.QueryProvinceInfo;
import com.zalnolia.hnairlib.bean.BeanEntity;

public class DestinationInfo extends BeanEntity {
    public String stress;
    public String postCode;
    public String city;
    public QueryCountryInfo.CountryInfo mCountryInfo;
    public QueryProvinceInfo.CityInfo mProvinceInfo;
}
