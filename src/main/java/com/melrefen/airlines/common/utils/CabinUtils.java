/*
 * Turns cabin data into display text for booking screens. It produces single cabin labels from a
 * class, name and code, comma lists of cabin codes, and per-segment descriptions for an itinerary
 * in which train and bus legs use their own resource text. For adults, segment texts are joined
 * with " | " and then merged so that consecutive letter codes collapse into one comma list.
 * getCabinDescriptionOrDefault falls back to the price point's comma cabin list when the segment
 * text comes out empty.
 */
package com.melrefen.airlines.common.utils;

import android.text.TextUtils;

import com.melrefen.airlines.data.model.CabinClass;
import com.melrefen.airlines.data.model.flight.AirItinerary;
import com.melrefen.airlines.data.model.flight.CabinDetail;
import com.melrefen.airlines.data.model.flight.PricePoint;
import com.melrefen.airlines.data.model.flight.RouteItem;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.utils.Utils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wendu.dsbridge.R;

public class CabinUtils {
    /**
     * Resource text appended after each cabin code. It is read once, when the class is
     * initialised, and is also spliced into the merge pattern.
     */
    public static final String cabinText = AppHelper.getApplication().getResources().getString(R.string.ticket_book__query_result__cabin_text);

    /**
     * Picks the first non-empty source. A code gives code, space, name and 舱, so "Y" and a name N
     * give "Y N舱". Failing that, rich text plus 舱 is used. Failing that, the name is used,
     * prefixed by the class text when one exists or else followed by 舱. If all three are empty,
     * the result is an empty string.
     */
    public static String formatCabinText(CabinClass cabinClass,
                                         String rich,
                                         String cabinName,
                                         String cabinCode) {
        if (!TextUtils.isEmpty(cabinCode)) {
            return String.format("%s %s舱", cabinCode, cabinName);
        }
        if (!TextUtils.isEmpty(rich)) {
            return String.format("%s舱", rich);
        }
        if (!TextUtils.isEmpty(cabinName)) {
            String cabinDesc = getCabinName(cabinClass);
            if (!TextUtils.isEmpty(cabinDesc)) {
                return String.format("%s%s", cabinDesc, cabinName);
            }
            return String.format("%s舱", cabinName);
        }
        return "";
    }

    /**
     * Maps the three known classes to resource text. Any other value, including null, gives an
     * empty string, which callers read as having no class prefix.
     */
    public static String getCabinName(CabinClass cabinClass) {
        if (CabinClass.ECONOMY.equals(cabinClass)) {
            return Utils.getString3(com.zalnolia.melrefen.R.string.bookfragment_cabintext1);
        }
        if (CabinClass.FIRST.equals(cabinClass)) {
            return Utils.getString3(com.zalnolia.melrefen.R.string.bookfragment_cabintext2_1);
        }
        if (CabinClass.SUPER.equals(cabinClass)) {
            return Utils.getString3(com.zalnolia.melrefen.R.string.bookfragment_cabintext3);
        }
        return "";
    }

    /**
     * Uses the same mapping as getCabinName, except that FIRST uses a different resource string.
     */
    public static String getCabinLabel(CabinClass cabinClass) {
        if (CabinClass.ECONOMY.equals(cabinClass)) {
            return Utils.getString3(com.zalnolia.melrefen.R.string.bookfragment_cabintext1);
        }
        if (CabinClass.FIRST.equals(cabinClass)) {
            return Utils.getString3(com.zalnolia.melrefen.R.string.bookfragment_cabintext2);
        }
        if (CabinClass.SUPER.equals(cabinClass)) {
            return Utils.getString3(com.zalnolia.melrefen.R.string.bookfragment_cabintext3);
        }
        return "";
    }

    /**
     * Splits on commas, appends the cabin text resource after each part and rejoins the parts with
     * commas. With text T, "Y,B" becomes "YT,BT". Inner empty parts from doubled commas are kept.
     */
    public static String formatCabinList(String cabins) {
        if (TextUtils.isEmpty(cabins)) {
            return "";
        }
        String[] cabinArray = cabins.split(",");
        StringBuilder cabinReplacer = new StringBuilder();
        int cabinLength = cabinArray.length;

        for (int i = 0; i < cabinLength; i++) {
            String item = cabinArray[i];
            cabinReplacer.append(item);
            // Looks up the same resource as cabinText again on every pass.
            cabinReplacer.append(AppHelper.getApplication().getResources().getString(R.string.ticket_book__query_result__cabin_text));
            if (i != cabinLength - 1) {
                cabinReplacer.append(",");
            }
        }
        return cabinReplacer.toString();
    }

    /**
     * Passes false, so segments are joined with " | " and then merged.
     */
    public static String getCabinDescription(AirItinerary airItinerary, PricePoint pricePoint) {
        return getCabinDescriptionOrDefault(airItinerary, pricePoint, false);
    }

    public static String getCabinDescriptionOrDefault(AirItinerary airItinerary, PricePoint pricePoint, boolean special) {
        String segmentCabins = buildSegmentCabins(airItinerary, pricePoint, special);
        // pricePoint must be non-null. The fallback applies only when the built text is empty:
        // with no segments, with one segment that has no cabin text, or after a failed merge. Two
        // or more segments always leave separators behind.
        return TextUtils.isEmpty(segmentCabins) ? formatCabinList(pricePoint.getCabins()) : segmentCabins;
    }

    /**
     * 生成舱位描述
     *
     * @param isNotAdult true 时各段以逗号分隔且不合并，false 时以 " | " 分隔并合并
     */
    public static String buildSegmentCabins(AirItinerary itinerary, PricePoint pricePoint, boolean isNotAdult) {
        // The itinerary and the price point must both be non-null. The price point is consulted
        // only for flight legs, while train and bus legs take fixed resource text.
        StringBuilder cabinBuilder = new StringBuilder();
        List<RouteItem> segments = itinerary.getFlightSubSegs();

        for (int i = 0, length = segments.size(); i < length; i++) {
            String cabinService = "";
            // Only the first flight node of each sub-segment decides the union type, so every
            // sub-segment needs at least one node.
            String unionType = segments.get(i).getFlightNodes().get(0).getUnionType();
            if ("TRN".equals(unionType)) {
                cabinService = AppHelper.getApplication().getResources().getString(R.string.ticket_book__query_result__trn_intl);
            } else if ("BUS".equals(unionType)) {
                cabinService = AppHelper.getApplication().getResources().getString(R.string.ticket_book__query_result__bus);
            } else {
                // Cabin details are matched to segments by index. A segment past the end of the
                // list, or with a null cabin, contributes empty text but still gets its separator.
                List<CabinDetail> cabins = pricePoint.getCabinDetail();
                if (cabins != null && i < cabins.size() && cabins.get(i).getCabin() != null) {
                    cabinService = cabins.get(i).getCabin() + cabinText;
                }
            }

            cabinBuilder.append(cabinService);
            // Separators go only between segments, never after the last one.
            if (i != length - 1) {
                if (isNotAdult) {
                    cabinBuilder.append(",");
                } else
                    cabinBuilder.append(" | ");
            }
        }
        if (isNotAdult) {
            return cabinBuilder.toString();
        }
        return mergeSegmentCabins(cabinBuilder);
    }

    /**
     * 合并舱位 - 连续多段采用同一舱位写法时进行合并处理
     */
    public static String mergeSegmentCabins(StringBuilder cabinBuilder) {
        // Each match of cabin text, " | " and a letter with an optional digit 1-9 is replaced by a
        // comma and that code. With text T, "YT | BT | Z2T" becomes "Y,B,Z2T".
        String regex = cabinText + " \\| ([A-Za-z][1-9]?)";
        try {
            StringBuffer replacer = new StringBuffer();
            Matcher matcher = Pattern.compile(regex).matcher(cabinBuilder);
            while (matcher.find()) {
                matcher.appendReplacement(replacer, "," + matcher.group(1));
            }
            matcher.appendTail(replacer);
            return replacer.toString();
        } catch (Exception e) {
        }
        // Any exception while compiling or running the pattern ends here, which gives an empty
        // string and so triggers the caller's fallback.
        return "";
    }

    /**
     * Cabin text from an old-style cabin type code ("Y", "W", "F") and the cabin codes: the class
     * name followed by the codes, or the codes plus 舱 when the type is unknown.
     */
    public static String getCabinName(String cabinType, String cabinName) {
        if (TextUtils.isEmpty(cabinName)) {
            return "";
        }
        CabinClass cabinClass = null;
        // A type that matches no class code, including null, leaves cabinClass null, so the result
        // falls back to the codes followed by 舱.
        for (CabinClass c : CabinClass.values()) {
            if (c.getCode().equals(cabinType)) {
                cabinClass = c;
            }
        }
        String cabinDesc = getCabinName(cabinClass);
        if (!TextUtils.isEmpty(cabinDesc)) {
            return String.format("%s%s", cabinDesc, cabinName);
        }
        return String.format("%s舱", cabinName);
    }
}
