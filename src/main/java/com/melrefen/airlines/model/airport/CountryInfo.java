/*
 * Wraps a country record from the country query response and keeps a copy of its name in a
 * separate field, refreshing that copy whenever getName is called.
 */
package com.melrefen.airlines.model.airport;

import com.melrefen.airlines.repo.response.QueryCountryInfo;

/**
 * 国家信息
 */
public class CountryInfo {
    public String name;
    public QueryCountryInfo.NationlInfo nationlInfo;

    /**
     * Dereferences the argument immediately, so a null nationlInfo throws NullPointerException.
     */
    public static CountryInfo createCountryInfo(QueryCountryInfo.NationlInfo nationlInfo) {
        CountryInfo countryInfo = new CountryInfo();
        countryInfo.name = nationlInfo.name;
        countryInfo.nationlInfo = nationlInfo;
        return countryInfo;
    }

    /**
     * Builds a fresh record on each call, so callers may change the result without affecting other
     * defaults.
     */
    public static CountryInfo getDefault() {
        QueryCountryInfo.NationlInfo nationlInfo = new QueryCountryInfo.NationlInfo();
        nationlInfo.code = "CN";
        nationlInfo.name = "CHINA中国";
        nationlInfo.pinyin = "CHN";
        return createCountryInfo(nationlInfo);
    }

    public String getCode() {
        return nationlInfo != null ? nationlInfo.code : null;
    }

    /**
     * Copies nationlInfo.name into name when it is non-null and differs. For example, name "A"
     * with record name "B" returns "B" and stores it, while a null record name leaves "A".
     */
    public String getName() {
        if (nationlInfo != null) {
            String infoName = nationlInfo.name;
            if (infoName != null && !infoName.equals(name)) {
                name = nationlInfo.name;
            }
        }
        return name;
    }
}
