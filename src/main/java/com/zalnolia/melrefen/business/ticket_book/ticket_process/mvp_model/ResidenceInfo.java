/*
 * Plain data holder for a residence, with the same public fields as the destination holder plus a
 * second CityInfo field, cityInfo, alongside mProvinceInfo.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model;

import com.melrefen.airlines.repo.response.QueryCountryInfo;
import com.melrefen.airlines.repo.response.QueryProvinceInfo;
import com.zalnolia.hnairlib.bean.BeanEntity;

public class ResidenceInfo extends BeanEntity {
    public String stress;
    public QueryProvinceInfo.CityInfo cityInfo;
    public String postCode;

    public String city;
    public QueryCountryInfo.CountryInfo mCountryInfo;
    public QueryProvinceInfo.CityInfo mProvinceInfo;

}
