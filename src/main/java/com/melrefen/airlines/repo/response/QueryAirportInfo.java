/*
 * Airport lookup response with the current and destination city codes and names, a hash, airport
 * lists grouped for display and for sorting, and a firstCityLetter string array. ShowObj splits
 * airports into international and domestic groups, and each group has a full list and a hot list.
 * SortObj holds one flat list. All of these lists carry AirportInfo entries.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryAirportInfo extends ApiResponseDataTMS {
    public String hash;
    public String curCityCode;
    public String desCityCode;
    public String curCityName;
    public String desCityName;
    public ShowObj showObj;
    public SortObj sortObj;
    public String[] firstCityLetter;

    public static class AirportInfo {
        /** City code, filled in by the older screens (AirportCache). */
        public String cityCode;
        public String city;
        public String code;
        public String countryCode;
        public String name;
        public String nameEn;
        public String shortCut;
        public String displayName;
        public String pinyin;
        public String headLetter;
        public String cityEn;
        public String airportShortCut;
        public String cityWeight;
        public String hot;
        public String airportWeight;
        public String areaType;
        public boolean inter;
        public String cityImageUrl;
        /**
         * isLocationItem starts as false and locationText as an empty string, so an entry built
         * without them reads as an ordinary airport with no location text.
         */
        public boolean isLocationItem = false;
        public String locationText = "";
    }

    public static class AirportListObj {
        public List<AirportInfo> airportList;
        public List<AirportInfo> hotList;
    }

    public static class SortObj {
        public List<AirportInfo> airportList;
    }

    public static class ShowObj {
        public AirportListObj international;
        public AirportListObj domestic;
    }
}
