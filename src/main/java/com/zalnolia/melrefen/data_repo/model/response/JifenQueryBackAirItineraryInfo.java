/*
 * Models a query response that lists flight itineraries with point-based fare options, shaped for
 * an expandable list. Each AirItineraryInfo is a parent row and its fare entries are the children.
 * Fare entries arrive in three lists: getChildItemList merges fixedSpace and then multiClass for
 * display, while the stop-place lookups start from pricePoints. The comma-separated stop code,
 * place and time strings on a fare entry are split and zipped by position into StopPlaceInfo rows.
 * The back-reference from each fare entry to its itinerary is transient, so it stays null after
 * deserialization until initPricePointParent runs on that itinerary.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import android.text.TextUtils;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.zalnolia.hnairlib.util.ArrayUtil;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.google.gson.annotations.SerializedName;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;
import com.zalnolia.melrefen.data_repo.model.response.optimize.FlightSeg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 积分查询（机票预定）接返回回的数据类
 * 该数据类与普通查询的数据类不一样，少一层封装
 */
public class JifenQueryBackAirItineraryInfo extends ApiResponseDataTMS {
    public boolean isInternal;
    public String shoppingKey;

    public boolean isAmerica;
    /**
     * Each element acts as one parent row of the expandable list; its children come from
     * getChildItemList.
     */
    public List<AirItineraryInfo> airItineraries;

    /**
     * Implements the expandable recyclerview ParentListItem contract. The library asks
     * getChildItemList for the rows under this itinerary and isInitiallyExpanded for its starting
     * state.
     */
    public static class AirItineraryInfo implements ParentListItem {
        public boolean isLc;
        public String tripType;
        public String majorityCarrier;
        public String airline; // ++mh
        public String depDateTime;
        public String arrDateTime;
        public String depDate;
        public String arrDate;
        public String depTime;
        public String arrTime;
        public String arrivalTerm;
        public String durationTime; // eg:12小时5分
        public String durationTimeCN; // eg:全天可飞
        public boolean meal; // 默认false
        public String mealCode;
        public String orgCode;
        public String orgName;
        public String departTerm;
        public String dstCode;
        public String dstName;
        public String fltNo; // 第一航段的航班号
        public String planeStyle; // eg:E90，窄体 或 32B，窄体 需要切分
        public String seatNumber;
        public String wideBody; // 用于判断是否宽体航空，用切割好的planeStyle去判断不准确
        /**
         * Read by isStop and getStopTimes as a count held in a string, where "0" or empty means
         * nonstop.
         */
        public String stop; // cari过来的是stopTimes

        public boolean codeShare;  // 首页显示“代码共享”,第一航段（+mh是机票）或第二航段（中联是积分）的左下角图标

        // 每个item有这些利率和利率明细
        @Deprecated
        // 服务器返回的数据类型有问题，是个map，没对应上，用fixedSpace&multiClass替代
        public List<PricePointInfo> pricePoints; // 多价格活动和励程利率，无活动，都只有两个，一个是多舱位利率，一个是固定位利率

        // 这两个字段附属在原pricePoints中，和原始数据类型不一致，所以另起栏位接收以防止抛异常
        public List<PricePointInfo> multiClass;
        /**
         * Its entries come first among the children shown under the row, ahead of multiClass.
         */
        public List<PricePointInfo> fixedSpace;

        // 以下栏位终端没有，服务器加上的，空标识时为""
        public String stopTime; // 第一航段经停-->经停时长
        public List<FlightSeg> flightSegs; // 查询返回回来的航班所有航段

        public boolean hasInsurance; // 是否有保险（国际交易保险）
        public String lowestPrice; // 该航班现金支付最低价

        @Override
        public List<PricePointInfo> getChildItemList() {
            // A new list is built on each call, so changing it does not affect the fields. For
            // example, fixedSpace [F1] and multiClass [M1, M2] give [F1, M1, M2]. Null entries
            // inside the lists are kept, and if both lists are null the result is empty.
            List<PricePointInfo> infos = new ArrayList<PricePointInfo>();
            if (fixedSpace != null) {
                infos.addAll(fixedSpace);
            }
            if (multiClass != null) {
                infos.addAll(multiClass);
            }
            return infos;
        }

        @Override
        public boolean isInitiallyExpanded() {
            // Every itinerary row starts collapsed.
            return false;
        }

        /**
         * Uses the first entry of pricePoints. multiClass and then fixedSpace are consulted only
         * when the first entry checked before them is null, and all three are consulted only when
         * CollectionUtil.isEmpty(pricePoints) is false. Returns null when no entry is found.
         */
        public List<String> getStopPlaces() {
            PricePointInfo info = null;
            if (!CollectionUtil.isEmpty(pricePoints)) {
                info = pricePoints.get(0);
                if (info == null) {
                    if (!CollectionUtil.isEmpty(multiClass)) {
                        info = multiClass.get(0);
                        if (info == null) {
                            if (!CollectionUtil.isEmpty(fixedSpace)) {
                                info = fixedSpace.get(0);
                            }
                        }
                    }
                }
            }
            if (info != null) {
                return info.getStopPlaces();
            } else {
                return null;
            }
        }

        /**
         * Picks the fare entry by the same rule as getStopPlaces. It returns that entry's zipped
         * stop rows, or null when no entry is picked.
         */
        public List<PricePointInfo.StopPlaceInfo> getStopPlaceInfos() {
            PricePointInfo info = null;
            if (!CollectionUtil.isEmpty(pricePoints)) {
                info = pricePoints.get(0);
                if (info == null) {
                    if (!CollectionUtil.isEmpty(multiClass)) {
                        info = multiClass.get(0);
                        if (info == null) {
                            if (!CollectionUtil.isEmpty(fixedSpace)) {
                                info = fixedSpace.get(0);
                            }
                        }
                    }
                }
            }
            if (info != null) {
                return info.getStopPlaceInfos();
            } else {
                return null;
            }
        }

        /**
         * One fare option under an itinerary. It is shown as a child row and holds the stop
         * strings that the getters below split.
         */
        public static class PricePointInfo {
            public String fareBasis;
            public List<CabinInfo> cabinInfos;
            public String discount;
            public String promotionName;
            public String promotionCodes;
            public String produceCode; // FC
            public String pmPrice; // 票面价(元)
            public String salePriceChd; // 儿童实际售价(元)

            public String originalPoint; // 积分利率XXX-XXX,分子非负数
            public String consumPoint; // 支付密度XXX-XXX,分母非负
            public String salePrice;
            /**
             * Being transient, this field is skipped by serialization; only initPricePointParent
             * fills it.
             */
            public transient AirItineraryInfo airItineraryInfo;

            /**
             * A comma-separated list whose positions line up with stopCode and stopTime;
             * getStopPlaceInfos joins them by index.
             */
            public String stopPlace;
            public String stopTime; // 第一航段的经停时间
            public String stopCode; // +mh

            public String pricePointKey; // string 返回的利率key（下单报文用）

            public List<String> getStopPlaces() {
                // When stopPlace is null or "", the result is this empty list.
                List<String> stopPlaces = new LinkedList<String>();
                if (!TextUtils.isEmpty(stopPlace)) {
                    if (stopPlace.contains(",")) {
                        String[] places = stopPlace.split(",");
                        if (!ArrayUtil.isEmpty(places)) {
                            // Arrays.asList returns a fixed-size list backed by the split array,
                            // so callers cannot add or remove items on this path. The single-value
                            // path returns a modifiable LinkedList. String.split drops trailing
                            // empty parts, so "A,B," gives [A, B] and "," gives a zero-length
                            // array.
                            stopPlaces = Arrays.asList(places);
                        }
                    } else {
                        stopPlaces.add(stopPlace);
                    }
                }

                return stopPlaces;
            }

            /**
             * Splits the three stop strings and builds one row per index up to the longest of
             * them. For example, stopCode "PEK,SHA" with stopPlace "X" and an empty stopTime gives
             * two rows: (PEK, X, null) and (SHA, null, null).
             */
            public List<StopPlaceInfo> getStopPlaceInfos() {
                String[] codes = null;
                String[] places = null;
                String[] times = null;
                if (!TextUtils.isEmpty(stopCode)) {
                    if (stopCode.contains(",")) {
                        codes = stopCode.split(",");
                    } else {
                        codes = new String[] { stopCode };
                    }
                }
                if (!TextUtils.isEmpty(stopPlace)) {
                    if (stopPlace.contains(",")) {
                        places = stopPlace.split(",");
                    } else {
                        places = new String[] { stopPlace };
                    }
                }
                if (!TextUtils.isEmpty(stopTime)) {
                    if (stopTime.contains(",")) {
                        times = stopTime.split(",");
                    } else {
                        times = new String[] { stopTime };
                    }
                }
                // Turning each missing string into a zero-length array lets the length comparisons
                // and bounds checks below run without null checks.
                if (codes == null) {
                    codes = new String[0];
                }
                if (places == null) {
                    places = new String[0];
                }
                if (times == null) {
                    times = new String[0];
                }
                // len is the largest of the three lengths, so no value is dropped; a shorter list
                // leaves null in its later rows.
                int len = codes.length > places.length ? codes.length : places.length;
                len = len > times.length ? len : times.length;
                List<StopPlaceInfo> stopPlaces = new LinkedList<StopPlaceInfo>();
                StopPlaceInfo info = null;
                for (int i = 0; i < len; i++) {
                    info = new StopPlaceInfo();
                    if (codes.length > i) {
                        info.stopCode = codes[i];
                    }
                    if (places.length > i) {
                        info.stopPlace = places[i];
                    }
                    if (times.length > i) {
                        info.stopTime = times[i];
                    }
                    stopPlaces.add(info);
                }

                return stopPlaces;
            }

            /**
             * Looks only at the first cabin. It returns false when there is no first cabin.
             * Otherwise it returns true unless the code is S, J or P in any case; a null cabinCode
             * also gives true, because equalsIgnoreCase(null) is false.
             */
            public boolean isMultiGradeCabin() {
                CabinInfo info = getCabinInfo();
                if (info != null) {
                    String orderCode = info.cabinCode;
                    if (!"S".equalsIgnoreCase(orderCode)
                            && !"J".equalsIgnoreCase(orderCode)
                            && !"P".equalsIgnoreCase(orderCode)) {
                        return true;
                    }
                }
                return false;
            }

            public CabinInfo getCabinInfo() {
                return CollectionUtil.isEmpty(cabinInfos) ? null : cabinInfos.get(0);
            }

            public String getCabinCode() {
                // Returns "" when the list is empty or its first entry is null. It can still
                // return null when that entry's cabinCode is null.
                return CollectionUtil.isEmpty(cabinInfos) ? "" : cabinInfos.get(0) == null ? "" : cabinInfos.get(0).cabinCode;
            }

            public String getSeatNumber() {
                // Returns null for an empty list, a null first cabin, the value "A" or an empty
                // seatNumber; otherwise it returns the raw value. Unlike the itinerary-level
                // getSeatNumber, there is no numeric check here.
                return CollectionUtil.isEmpty(cabinInfos) ? null : cabinInfos.get(0) == null ? null
                        : ("A".equals(cabinInfos.get(0).seatNumber) ? null :
                            (TextUtils.isEmpty(cabinInfos.get(0).seatNumber) ? null : cabinInfos.get(0).seatNumber));
            }

            public static class CabinInfo {
                public String cabinCode;
                public String seatNumber;
                public String rph;
                /**
                 * Maps the lowercase JSON key farefamily onto this camel-case field.
                 */
                @SerializedName("farefamily")
                public FareFamilyInfo fareFamily;
            }

            public static class FareFamilyInfo {
                public String name;
                public String additional; // 折扣
            }

            /**
             * One position from the zipped stop strings; any field can be null when its source
             * list was shorter.
             */
            public static class StopPlaceInfo {
                public String stopCode; // +mh
                public String stopPlace;
                public String stopTime; // 第一航段的经停时间
            }
        }

        public boolean isWideBody() {
            // Only the exact string "1" counts as wide-body; null and every other value give
            // false.
            return wideBody == null ? false : "1".equals(wideBody.toString());
        }

        /**
         * Compares by pricePointKey, not by reference. The result is true only when info has a
         * non-empty key equal to the key of the first multiClass entry; a null first entry gives
         * false.
         */
        public boolean isMultiClassFirst(PricePointInfo info) {
            boolean result = false;
            if (info != null) {
                if (!TextUtils.isEmpty(info.pricePointKey) && !CollectionUtil.isEmpty(multiClass)) {
                    PricePointInfo mulInfo = multiClass.get(0);
                    if (mulInfo != null) {
                        result = info.pricePointKey.equals(mulInfo.pricePointKey);
                    }
                }
            }
            return result;
        }

        /**
         * Same key comparison as isMultiClassFirst, checked against the first fixedSpace entry.
         */
        public boolean isFixedSpaceFirst(PricePointInfo info) {
            boolean result = false;
            if (info != null) {
                if (!TextUtils.isEmpty(info.pricePointKey) && !CollectionUtil.isEmpty(fixedSpace)) {
                    PricePointInfo fixInfo = fixedSpace.get(0);
                    if (fixInfo != null) {
                        result = info.pricePointKey.equals(fixInfo.pricePointKey);
                    }
                }
            }

            return result;
        }

        public boolean isStop() {
            // Any non-empty value other than "0" counts as a stop. That includes non-numeric text,
            // for which getStopTimes returns 0.
            return !"0".equals(stop) && !TextUtils.isEmpty(stop);
        }

        /**
         * Parses stop as an int. A null, empty or unparsable value, such as " 1" with a space or
         * one too large for int, gives 0; "-1" gives -1.
         */
        public int getStopTimes() {
            int result = 0;
            if (!TextUtils.isEmpty(stop)) {
                try {
                    result = Integer.parseInt(stop);
                } catch (NumberFormatException e) {

                }
            }
            return result;
        }

        public String getSeatNumber() {
            // Returns the value only when it parses as an int, so "9" gives "9". The values "A",
            // "", "9+" and one too large for int give null, and all of them except "A" print a
            // stack trace.
            if (seatNumber == null || "A".equals(seatNumber)) {
                return null;
            }
            try {
                Integer.parseInt(seatNumber);
                return seatNumber;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Each of the three lists is walked when it is non-null. This must be called after
         * deserialization so that getParent-style lookups through airItineraryInfo work.
         */
        public void initPricePointParent() {
            // Null entries are skipped, and the link points at this itinerary, so each list's
            // entries can reach the row they belong to.
            if (pricePoints != null) {
                for (PricePointInfo info : pricePoints) {
                    if (info != null) {
                        info.airItineraryInfo = this;
                    }
                }
            }
            if (multiClass != null) {
                for (PricePointInfo info : multiClass) {
                    if (info != null) {
                        info.airItineraryInfo = this;
                    }
                }
            }
            if (fixedSpace != null) {
                for (PricePointInfo info : fixedSpace) {
                    if (info != null) {
                        info.airItineraryInfo = this;
                    }
                }
            }
        }
    }
}
