/*
 * Builds display text for the go and return directions of a priced itinerary. Mile-priced segments
 * are picked by segType ("G" or "R"), and their cabins are joined with commas. Cash-priced
 * segments are picked by odRph ("1" for go, "2" for return) and turned into a cabin description or
 * a fare name. Every method returns "" or false when the info or its segment list is null.
 */
package com.melrefen.airlines.common.utils;

import android.text.TextUtils;

import com.melrefen.airlines.api.model.book.FlightSegInfo;
import com.melrefen.airlines.api.model.book.JifenVerifyPriceInfo;
import com.melrefen.airlines.api.model.book.VerifyPriceInfo;
import com.zalnolia.hnairlib.common.AppHelper;

import java.util.HashSet;
import java.util.Set;

import wendu.dsbridge.R;

public class TicketUtils {

    /**
     * Joins the cabin of each segment whose segType is "R", in list order, so cabins Y then J give
     * "Y,J". A comma is added only once ret is non-empty, so an empty first cabin leaves no
     * leading comma.
     */
    public static String getReturnCabins(JifenVerifyPriceInfo jifenVerifyPriceInfo) {
        String ret = "";
        if (jifenVerifyPriceInfo != null && jifenVerifyPriceInfo.segs != null) {
            for (JifenVerifyPriceInfo.MileFlightSegDTO leg : jifenVerifyPriceInfo.segs) {
                if ("R".equals(leg.segType)) {
                    if (!TextUtils.isEmpty(ret)) {
                        ret += ",";
                    }
                    ret += leg.cabin;
                }
            }
        }
        return ret;
    }

    /**
     * 返程各航段的舱位描述，以" | "分隔
     */
    public static String getReturnLegDescription(VerifyPriceInfo verifyPriceInfo) {
        return getLegDescription(verifyPriceInfo, "2");
    }

    public static String getReturnFareName(VerifyPriceInfo verifyPriceInfo) {
        return getLegFareName(verifyPriceInfo, "2");
    }

    /**
     * Only segments whose odRph equals odrph count, and acutalIndex counts just these, so " | "
     * goes between matched segments even when other segments lie between them in the list. A train
     * or bus segment shows its string resource. Any other segment shows its cabinSortList followed
     * by CabinUtils.cabinText, or nothing if cabinSortList is empty, though the separator is still
     * written. The joined text then passes through CabinUtils.mergeSegmentCabins.
     */
    public static String getLegDescription(VerifyPriceInfo verifyPriceInfo, String odrph) {
        if (verifyPriceInfo == null || verifyPriceInfo.segs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int totalSegsSize = verifyPriceInfo.segs.size();
        //计数
        int acutalIndex = 0;
        for (int i = 0; i < totalSegsSize; i++) {
            FlightSegInfo seg = verifyPriceInfo.segs.get(i);
            if (odrph.equals(seg.odRph)) {
                if (acutalIndex > 0) {
                    sb.append(" | ");
                }
                acutalIndex += 1;
                if ("TRN".equals(seg.unionType)) {
                    sb.append(AppHelper.getApplication().getResources().getString(R.string.ticket_book__query_result__trn_intl));
                } else if ("BUS".equals(seg.unionType)) {
                    sb.append(AppHelper.getApplication().getResources().getString(R.string.ticket_book__query_result__bus));
                } else {
                    sb.append(TextUtils.isEmpty(seg.cabinSortList) ? "" : seg.cabinSortList + CabinUtils.cabinText);
                }
            }
        }
        return CabinUtils.mergeSegmentCabins(sb);
    }

    /**
     * Returns the first non-empty fareFamilyName among the matching segments, unless the whole
     * itinerary mixes cabin classes. cabins gathers the class code of every segment in both
     * directions, so two distinct codes anywhere switch the result to the matching segments' class
     * names joined by "+", e.g. "Economy+Business". If no matching segment has a class name, the
     * fare family name is kept.
     */
    public static String getLegFareName(VerifyPriceInfo verifyPriceInfo, String odrph) {
        String ret = "";
        if (verifyPriceInfo != null && verifyPriceInfo.segs != null) {
            int totalSegsSize = verifyPriceInfo.segs.size();
            StringBuilder sb = new StringBuilder();
            Set<String> cabins = new HashSet<>();
            for (int i = 0; i < totalSegsSize; i++) {
                FlightSegInfo seg = verifyPriceInfo.segs.get(i);
                cabins.add(seg.getCabinClassCode());
                if (odrph.equals(seg.odRph)) {
                    if (TextUtils.isEmpty(ret)) {
                        ret = seg.fareFamilyName;
                    }
                    String name = seg.getCabinClassName();
                    if (!TextUtils.isEmpty(name)) {
                        if (sb.length() != 0) {
                            sb.append("+");
                        }
                        sb.append(name);
                    }
                }
            }
            if (cabins.size() > 1 && sb.length() != 0) {
                ret = sb.toString();
            }
        }
        return ret;
    }

    /**
     * Same as getReturnCabins, but for segments whose segType is "G".
     */
    public static String getGoCabins(JifenVerifyPriceInfo jifenVerifyPriceInfo) {
        String ret = "";
        if (jifenVerifyPriceInfo != null && jifenVerifyPriceInfo.segs != null) {
            for (JifenVerifyPriceInfo.MileFlightSegDTO leg : jifenVerifyPriceInfo.segs) {
                if ("G".equals(leg.segType)) {
                    if (!TextUtils.isEmpty(ret)) {
                        ret += ",";
                    }
                    ret += leg.cabin;
                }
            }
        }
        return ret;
    }

    public static String getGoLegDescription(VerifyPriceInfo verifyPriceInfo) {
        return getLegDescription(verifyPriceInfo, "1");
    }

    public static String getGoFareName(VerifyPriceInfo verifyPriceInfo) {
        return getLegFareName(verifyPriceInfo, "1");
    }

    /**
     * 若有任一航段为TRN/BUS，则返回true
     */
    public static boolean hasTrainOrBus(VerifyPriceInfo verifyPriceInfo) {
        // Checks the segments of both directions and stops at the first TRN or BUS unionType.
        if (verifyPriceInfo != null && verifyPriceInfo.segs != null) {
            for (FlightSegInfo segInfo : verifyPriceInfo.segs) {
                if ("TRN".equals(segInfo.unionType) || "BUS".equals(segInfo.unionType)) {
                    return true;
                }
            }
        }
        return false;
    }
}
