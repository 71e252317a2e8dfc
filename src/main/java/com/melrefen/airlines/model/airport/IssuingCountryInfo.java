/*
 * Issuing-country variant of CountryInfo, with factories that return the subtype and two linear
 * lookups over a list supplied by the caller.
 */
package com.melrefen.airlines.model.airport;

import com.melrefen.airlines.repo.response.QueryCountryInfo;

import java.util.List;

/**
 * 签发国家信息
 */
public class IssuingCountryInfo extends CountryInfo {

    /**
     * Static methods are hidden, not overridden: calling createCountryInfo through CountryInfo
     * still yields a plain CountryInfo, so call this one to get the subtype.
     */
    public static IssuingCountryInfo createCountryInfo(QueryCountryInfo.NationlInfo nationlInfo) {
        IssuingCountryInfo countryInfo = new IssuingCountryInfo();
        countryInfo.name = nationlInfo.name;
        countryInfo.nationlInfo = nationlInfo;
        return countryInfo;
    }

    public static IssuingCountryInfo getDefault() {
        QueryCountryInfo.NationlInfo nationlInfo = new QueryCountryInfo.NationlInfo();
        nationlInfo.code = "CN";
        nationlInfo.name = "CHINA中国";
        nationlInfo.pinyin = "CHN";
        return createCountryInfo(nationlInfo);
    }

    /**
     * Compares the raw name field, exact and case-sensitive, rather than calling getName, so the
     * stored copy must already match. Returns the first match, or null for null inputs or no
     * match; null entries are skipped.
     */
    public static IssuingCountryInfo findCountryByName(String countryName,
            List<IssuingCountryInfo> countryList) {

        if (countryList == null || countryName == null) {
            return null;
        }

        for (IssuingCountryInfo countryInfo : countryList) {
            if (countryInfo != null && countryInfo.name != null && countryInfo.name
                    .equals(countryName)) {
                return countryInfo;
            }
        }
        return null;
    }

    public static IssuingCountryInfo findCountryByCode(String code,
            List<IssuingCountryInfo> countryList) {
        if (countryList != null && code != null) {
            for (IssuingCountryInfo country : countryList) {
                // Matches case-insensitively, so code "cn" finds an entry whose record code is
                // "CN". Entries with no record or a null code are skipped.
                if (country != null && country.getCode() != null && country.getCode()
                        .equalsIgnoreCase(code)) {
                    return country;
                }
            }
        }
        return null;
    }
}
