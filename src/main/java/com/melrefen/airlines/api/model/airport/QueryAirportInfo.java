/*
 * Response model for an airport query. It holds the current and destination city codes and names,
 * a hash, and the first letters of cities. It also holds airport lists grouped for display, split
 * into domestic and international, each with a full list and a hot list, plus a separate sorted
 * list.
 */
package com.melrefen.airlines.api.model.airport;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryAirportInfo extends ApiResponseDataTMS {

    public static class AirportListObj {
        public List<AirportInfo> airportList;
        public List<AirportInfo> hotList;
    }

    public static class AirportInfo {
        public String areaType;
        public String city;
        public String cityEn;
        public String cityImageUrl;
        public String countryCode;
        public String code;
        public String name;
        public String nameEn;
        public String pinyin;
        public String shortCut;
        public String airportShortCut;
        public String airportWeight;
        public String displayName;
        public String headLetter;
        public String hot;
        public String cityWeight;
        public boolean inter;

        /**
         * These two fields are not part of the other airport data. They start as a non-location
         * item with empty text, and code that builds a location entry sets them.
         */
        public boolean isLocationItem = false;
        public String locationText = "";
    }

    public static class ShowObj {
        public AirportListObj domestic;
        public AirportListObj international;
    }

    public static class SortObj {
        public List<AirportInfo> airportList;
    }

    public String curCityCode;
    public String curCityName;
    public String desCityCode;
    public String desCityName;
    public String hash;
    public String[] firstCityLetter;
    public ShowObj showObj;
    public SortObj sortObj;
}
