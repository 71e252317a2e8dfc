package com.zalnolia.melrefen.main.airport;

import android.text.TextUtils;

import com.melrefen.airlines.data.model.airport.Airport;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.domain.airport.AirportUtil;
import com.melrefen.airlines.repo.response.QueryAirportInfo.AirportInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Airport lookups for the older screens: reads the airports the app's AirportManager holds and
 * hands them out as AirportInfo; keeps the located airport and the recent search history in memory.
 */
public final class AirportCache {
    /** Area marker of a domestic airport. */
    public static final String AREA_DOMESTIC = "__CN__";
    /** Area marker of an international airport. */
    public static final String AREA_INTERNATIONAL = "__INT__";

    private static AirportInfo locatedAirport;
    private static final List<com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo> recentAirports = new ArrayList<>();
    private static final List<Object> searchHistory = new ArrayList<>();

    private AirportCache() {
    }

    /** The airport of that code as the booking screens use it, or null when unknown. */
    public static com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo getAirport(String code) {
        return com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo.from(getAirportByCode(code));
    }

    /** The airport of that code in the airport list, or null when the code is empty or unknown. */
    public static AirportInfo getAirportByCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        Airport airport;
        try {
            airport = AppInjector.getAirportManager().findAirport(code);
        } catch (RuntimeException e) {
            airport = null;
        }
        return airport == null ? null : toAirportInfo(airport);
    }

    private static AirportInfo toAirportInfo(Airport airport) {
        AirportInfo info = new AirportInfo();
        info.airportShortCut = airport.getAirportShortcut();
        info.airportWeight = airport.getAirportWeight();
        info.city = airport.getCity();
        info.cityEn = airport.getCityEn();
        info.cityWeight = airport.getCityWeight();
        info.code = airport.getCode();
        info.countryCode = airport.getCountryCode();
        info.displayName = airport.getDisplayName();
        info.headLetter = airport.getHeadLetter();
        info.hot = airport.getHot();
        info.inter = airport.getInter();
        info.name = airport.getName();
        info.nameEn = airport.getNameEn();
        info.pinyin = airport.getPinyin();
        info.shortCut = airport.getShortcut();
        info.areaType = airport.getAreaType();
        info.cityCode = airport.getCityCode();
        return info;
    }

    /** Airport name of the code; empty when unknown. */
    public static String getAirportName(String code) {
        AirportInfo info = getAirportByCode(code);
        return info == null || info.name == null ? "" : info.name;
    }

    /** Airport name of the code; the given place when the code is unknown. */
    public static String getAirportName(String code, String place) {
        String name = getAirportName(code);
        return TextUtils.isEmpty(name) ? (place == null ? "" : place) : name;
    }

    /** City name of the code; the given place when the code is unknown. */
    public static String getCityName(String code, String place) {
        AirportInfo info = getAirportByCode(code);
        if (info == null || TextUtils.isEmpty(info.city)) {
            return place == null ? "" : place;
        }
        return info.city;
    }

    /** True when the airport of the code is an international one. */
    public static boolean isInternational(String code) {
        AirportInfo info = getAirportByCode(code);
        return info != null && info.inter;
    }

    /** True for an international airport of the booking screens; false for null. */
    public static boolean isInternational(com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo airportInfo) {
        return airportInfo != null && airportInfo.international;
    }

    /**
     * The area key of a place for the booking's area type: its own area type, else the domestic
     * or international marker ("__CN__" / "__INT__") of the airport of that code.
     */
    public static String getPlace(String code, String areaType) {
        if (!TextUtils.isEmpty(areaType)) {
            return areaType;
        }
        return isInternational(code) ? AREA_INTERNATIONAL : AREA_DOMESTIC;
    }

    /**
     * The booking's area type from the area keys of its places, departure and arrival of each leg
     * in order, paired as AirportUtil.joinCodePairs does ("__CN__==__INT__;").
     */
    public static String getAreaType(String[] places) {
        return AirportUtil.joinCodePairs(places);
    }

    public static String getAssembleAreaType(String[] places) {
        return getAreaType(places);
    }

    /** The located airport shown at the top of the airport list; null before any location. */
    public static AirportInfo getLocatedAirport() {
        return locatedAirport;
    }

    public static void setLocatedAirport(AirportInfo airportInfo) {
        locatedAirport = airportInfo;
    }

    /**
     * The airports of the located city out of the given list (all airports of the same city as
     * the located airport); empty before any location.
     */
    public static List<AirportInfo> buildLocationList(List<AirportInfo> airports) {
        List<AirportInfo> result = new ArrayList<>();
        if (airports == null || locatedAirport == null || TextUtils.isEmpty(locatedAirport.city)) {
            return result;
        }
        for (AirportInfo info : airports) {
            if (info != null && locatedAirport.city.equals(info.city)) {
                result.add(info);
            }
        }
        return result;
    }

    /** Keeps the recently chosen airports, newest first, without repeats. */
    public static void saveRecent(List<com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo> airports) {
        if (airports == null) {
            return;
        }
        for (int i = airports.size() - 1; i >= 0; i--) {
            com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo info = airports.get(i);
            if (info == null) {
                continue;
            }
            for (int j = recentAirports.size() - 1; j >= 0; j--) {
                if (info.code != null && info.code.equals(recentAirports.get(j).code)) {
                    recentAirports.remove(j);
                }
            }
            recentAirports.add(0, info);
        }
    }

    public static List<com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo> getRecent() {
        return new ArrayList<>(recentAirports);
    }

    /** Keeps the trips of the last multi-trip search. */
    public static void saveSearchHistory(List<?> bookItems) {
        searchHistory.clear();
        if (bookItems != null) {
            searchHistory.addAll(bookItems);
        }
    }
}
