/*
 * Static helpers that cache airport codes into the airport manager from AppInjector, look airports
 * up there, and convert hits to SelectAirportInfo, either directly or as an RxJava Observable.
 * Every such call reaches the manager through AppInjector when it runs; the class keeps no state.
 * It also returns fixed data (a default airport list and sets of type tokens) and packs codes into
 * "a==b;" pairs and back into a set.
 */
package com.melrefen.airlines.domain.airport;

import com.melrefen.airlines.data.model.airport.Airport;
import com.melrefen.airlines.data.model.airport.SelectAirportInfo;
import com.melrefen.airlines.data.model.flight.SearchFlightSegment;
import com.melrefen.airlines.di.AppInjector;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Func0;

public class AirportUtil {

    public interface OnGetSelectAirportListener {
    }

    public static void cacheCodes(List<String> data) {
        cacheCodeList(data);
    }

    /**
     * Adds each non-null code to the manager in list order. Null entries are skipped, but a null
     * list throws NullPointerException from the for-each.
     */
    public static void cacheCodeList(List<String> dataList) {
        for (String code : dataList) {
            if (null != code) {
                AppInjector.getAirportManager().addAirport(code);
            }
        }
    }

    /**
     * Adds each segment's orgCode then dstCode, both passed as they are.
     */
    public static void cacheSegmentAirports(List<SearchFlightSegment> data) {
        for (SearchFlightSegment segment : data) {
            AppInjector.getAirportManager().addAirport(segment.orgCode);
            AppInjector.getAirportManager().addAirport(segment.dstCode);
        }
    }

    /**
     * Returns the found airport's getInter() flag. A null code, or a code the manager does not
     * find, yields false rather than an exception.
     */
    public static boolean isAirportSupported(String code) {
        if (code != null) {
            Airport airport = AppInjector.getAirportManager().findAirport(code);
            if (airport != null) {
                return airport.getInter();
            }
        }
        return false;
    }

    /**
     * Defer runs findAirportInfo at subscription time, once per subscriber. A miss becomes onError
     * with the code in the message; a hit emits one item and completes.
     */
    public static Observable observeAirportInfo(final String airportCode) {
        return Observable.defer(new Func0<Observable<SelectAirportInfo>>() {
            @Override
            public Observable<SelectAirportInfo> call() {
                SelectAirportInfo result = findAirportInfo(airportCode);
                if (null == result) {
                    return Observable.error(new Throwable("don't find airportInfo by " + airportCode));
                }
                return Observable.just(result);
            }
        });
    }

    /**
     * Builds a new list on each call with five fixed entries in the order PEK, HAK, SZX, CAN, XIY,
     * so callers may modify it freely.
     */
    public static List getDefaultAirports() {
        List result = new ArrayList<SelectAirportInfo>();
        result.add(SelectAirportInfo.create("北京", "首都机场", "PEK", false, "北京", "CN"));
        result.add(SelectAirportInfo.create("海口", "海口美兰机场", "HAK", false, "海口", "CN"));
        result.add(SelectAirportInfo.create("深圳", "深圳宝安机场", "SZX", false, "深圳", "CN"));
        result.add(SelectAirportInfo.create("广州", "广州白云机场", "CAN", false, "广州", "CN"));
        result.add(SelectAirportInfo.create("西安", "西安咸阳机场", "XIY", false, "西安", "CN"));
        return result;
    }

    /**
     * A null code returns null at once. Otherwise the manager's match, if any, is converted
     * through SelectAirportInfo.fromAirport.
     */
    public static SelectAirportInfo findAirportInfo(String code) {
        if (null == code) {
            return null;
        }
        Airport airport = AppInjector.getAirportManager().findAirport(code);
        if (airport != null) {
            return SelectAirportInfo.fromAirport(airport);
        }
        return null;
    }

    public static SelectAirportInfo findAirportInfoFiltered(String code, boolean reverse) {
        // The code is passed to the manager without a null check. The manager's lookup already
        // falls back from an airport code to the city keys, which is the reverse (city) lookup.
        Airport airport = AppInjector.getAirportManager().findAirport(code);
        if (airport != null) {
            return SelectAirportInfo.fromAirport(airport);
        }
        return null;
    }

    /**
     * Each call returns a new HashSet holding "__CN__" plus "1". getCnTypes2 and getCnTypes3
     * differ only in the digit.
     */
    public static final Set getCnTypes1() {
        Set set = new HashSet<String>();
        set.add("__CN__");
        set.add("1");
        return set;
    }

    public static final Set getCnTypes2() {
        Set set = new HashSet<String>();
        set.add("__CN__");
        set.add("2");
        return set;
    }

    public static final Set getCnTypes3() {
        Set set = new HashSet<String>();
        set.add("__CN__");
        set.add("3");
        return set;
    }

    public static final Set getAllCodeTypes() {
        Set set = new HashSet<String>();
        set.add("1");
        set.add("2");
        set.add("3");
        return set;
    }

    // 按 "a==b;c==d;" 的形式两两拼接代码
    public static String joinCodePairs(String... codes) {
        // Even positions get "==" and odd positions get ";". For example,
        // ("PEK","SHA","CAN","SZX") gives "PEK==SHA;CAN==SZX;" and an odd count like ("A","B","C")
        // ends in "C==". A null element is written as "null", and a null array gives an empty
        // string.
        StringBuilder builder = new StringBuilder();
        if (null != codes) {
            for (int i = 0; i < codes.length; i++) {
                final String code = codes[i];
                if (i % 2 == 0) {
                    builder.append(code).append("==");
                } else {
                    builder.append(code).append(";");
                }
            }
        }
        return builder.toString();
    }

    // 拆分 joinCodePairs 生成的字符串, 收集其中全部代码
    public static Set parseCodeSet(String codes) {
        // Pairing is lost. "PEK==SHA;CAN==SZX;" splits on ";" into two items (split drops the
        // trailing empty piece), then each item splits on "==", giving {PEK, SHA, CAN, SZX}.
        // "A==B;C==" yields {A, B, C}, repeated codes collapse, and null input returns an empty
        // set.
        final Set codeSet = new HashSet<String>();
        if (null != codes) {
            final String[] tmps = codes.split(";");
            if (null != tmps) {
                for (String tmp : tmps) {
                    final String[] itemValues = tmp.split("==");
                    if (null != itemValues) {
                        for (String code : itemValues) {
                            codeSet.add(code);
                        }

                    }
                }
            }
        }
        return codeSet;
    }
}
