/*
 * Collects Baggage objects for the booking flow from several sources. These are the per-segment
 * tables of a price verification result, the cabins of the selected price points of go, return or
 * multi-trip flights, and mile-exchange price points and verification results. getBaggageList is
 * the entry point: it prefers verified segment baggage and falls back to the selected cabins. Each
 * method returns a new raw List that is empty rather than null when nothing is found, and
 * getMultiTripBaggage needs a non-null argument.
 */
package com.melrefen.airlines.common.utils;

import com.melrefen.airlines.api.model.book.FlightSegInfo;
import com.melrefen.airlines.api.model.book.JifenVerifyPriceInfo;
import com.melrefen.airlines.api.model.book.VerifyPriceInfo;
import com.melrefen.airlines.data.model.flight.Baggage;
import com.melrefen.airlines.data.model.flight.BaggageTable;
import com.melrefen.airlines.data.model.flight.CabinInfo;
import com.melrefen.airlines.model.flight.CabinInfos;
import com.melrefen.airlines.ui.flight.book.BookFlightMsgInfo;
import com.melrefen.airlines.ui.flight.book.TicketProcessInfo;
import com.zalnolia.hnairlib.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class BaggageUtil {

    /**
     * 优先取验价结果中的航段行李，没有时再从选中的舱位中取
     */
    public static List getBaggageList(VerifyPriceInfo segInfos, TicketProcessInfo fullTicketProcessInfo) {
        // An empty list triggers the fallback, not only a null one, so a verification result whose
        // segments all lack tables still falls back to the selected cabins.
        List baggageList = BaggageUtil.getSegmentBaggage(segInfos);
        if (CollectionUtil.isEmpty(baggageList)) {
            baggageList = BaggageUtil.getBaggageFromTicket(fullTicketProcessInfo);
        }
        return baggageList;
    }

    /**
     * 国内全程，国际全程，国际去返程行李
     */
    public static List getBaggageFromTicket(TicketProcessInfo fullTicketProcessInfo) {
        // Multi-trip tickets take a separate path because their segments sit in a list of flight
        // infos rather than in the go and back slots.
        if (fullTicketProcessInfo!=null && fullTicketProcessInfo.isMultiTrip()) {
            return getMultiTripBaggage(fullTicketProcessInfo);
        }
        List baggageList = new ArrayList();
        if (fullTicketProcessInfo != null) {
            // Return-flight cabins are read only inside this block, so they are skipped whenever
            // the go flight or its selected price point is missing.
            if (fullTicketProcessInfo.getGoFlightMsgInfo() != null
                    && fullTicketProcessInfo.getGoFlightMsgInfo().getSelectedPricePoint() != null) {
                List<CabinInfo> cabinInfos = fullTicketProcessInfo.getGoFlightMsgInfo().getSelectedPricePoint().getCarbinInfos();
                if (!CollectionUtil.isEmpty(cabinInfos)) {
                    // Cabins without baggage are skipped, so the list can be shorter than the
                    // cabin count and a list position does not map to a cabin position.
                    for (CabinInfo cabinItem : cabinInfos) {
                        Baggage baggage = cabinItem.getBaggage();
                        if (baggage != null) {
                            baggageList.add(baggage);
                        }
                    }
                }
                // Return cabins are appended after go cabins. For example, two go cabins and one
                // back cabin, each with baggage, give three entries in go-then-back order.
                if (fullTicketProcessInfo.getBackFlightMsgInfo() != null
                        && fullTicketProcessInfo.getBackFlightMsgInfo().getSelectedPricePoint() != null) {
                    List<CabinInfo> cabinInfosBack = fullTicketProcessInfo.getBackFlightMsgInfo().getSelectedPricePoint().getCarbinInfos();
                    if (!CollectionUtil.isEmpty(cabinInfosBack)) {
                        for (CabinInfo cabinItem : cabinInfosBack) {
                            Baggage baggage = cabinItem.getBaggage();
                            if (baggage != null) {
                                baggageList.add(baggage);
                            }
                        }
                    }
                }
            }

        }
        return baggageList;
    }

    /**
     * 积分兑换国内全程、国际去返程行李
     */
    public static List getMileBaggageList(com.melrefen.airlines.ui.flight.bookmile.TicketProcessInfo fullTicketProcessInfo) {
        // Follows the same go-then-back walk as getBaggageFromTicket, but over the mile booking's
        // price point. Each cabin's BaggageTable becomes the first argument of a new Baggage, with
        // the other two arguments null.
        List baggageList = new ArrayList();
        if (fullTicketProcessInfo != null) {
            if (fullTicketProcessInfo.getGoFlightMsgInfo() != null
                    && fullTicketProcessInfo.getGoFlightMsgInfo().getPricePoint() != null) {
                List<CabinInfos> cabinInfos = fullTicketProcessInfo.getGoFlightMsgInfo().getPricePoint().getCabinInfos();
                if (!CollectionUtil.isEmpty(cabinInfos)) {
                    for (CabinInfos cabinItem : cabinInfos) {
                        BaggageTable baggageTable = cabinItem.getBaggageTable();
                        if (baggageTable != null) {
                            Baggage baggage = new Baggage(baggageTable, null, null);
                            baggageList.add(baggage);
                        }
                    }
                }
                // As with the go flight, return cabins are read only when the go flight and its
                // price point both exist.
                if (fullTicketProcessInfo.getBackFlightMsgInfo() != null
                        && fullTicketProcessInfo.getBackFlightMsgInfo().getPricePoint() != null) {
                    List<CabinInfos> cabinInfosBack = fullTicketProcessInfo.getBackFlightMsgInfo().getPricePoint().getCabinInfos();
                    if (!CollectionUtil.isEmpty(cabinInfosBack)) {
                        for (CabinInfos cabinItem : cabinInfosBack) {
                            BaggageTable baggageTable = cabinItem.getBaggageTable();
                            if (baggageTable != null) {
                                Baggage baggage = new Baggage(baggageTable, null, null);
                                baggageList.add(baggage);
                            }
                        }
                    }
                }
            }
        }
        return baggageList;
    }

    /**
     * 积分兑换：成人行李额与儿童行李额
     */
    public static List getJifenBaggageList(JifenVerifyPriceInfo fullTicketProcessInfo) {
        // Reads segs straight from the verification result. Each segment gives an adult table and
        // a child table, and the Baggage gets null as its third argument.
        List baggageList = new ArrayList();
        if (fullTicketProcessInfo != null) {
            List<JifenVerifyPriceInfo.MileFlightSegDTO> cabinInfos =fullTicketProcessInfo.segs;
            if (cabinInfos != null) {
                for (JifenVerifyPriceInfo.MileFlightSegDTO segDTO : cabinInfos) {
                    BaggageTable baggageTable = segDTO.getBaggageTable();
                    BaggageTable baggageTableC = segDTO.getChdBaggageTable();
                    // A segment is dropped only when both tables are null. If just one table is
                    // present, a Baggage is still built with the missing table passed as null.
                    if (baggageTable == null && baggageTableC == null) {
                        continue;
                    }
                    Baggage baggage = new Baggage(baggageTable, baggageTableC, null);
                    baggageList.add(baggage);
                }
            }
        }
        return baggageList;
    }


    /**
     * Walks every multi-trip segment in order and collects the baggage of each cabin of its
     * selected price point. Each segment must have a selected price point with a cabin list,
     * because these are read without null checks.
     */
    public static List getMultiTripBaggage(TicketProcessInfo fullTicketProcessInfo) {
        List baggageList = new ArrayList();
        // The multi-trip test is repeated here, so calling this directly for a ticket that is not
        // multi-trip returns an empty list.
        if (fullTicketProcessInfo.isMultiTrip()) {
            List<BookFlightMsgInfo> seglds = fullTicketProcessInfo.getMultiFlightMsgInfos();
            if (!CollectionUtil.isEmpty(seglds)) {
                int segNum = seglds.size();
                for (int index = 0; index < segNum; index++) {
                    List<CabinInfo> cabinInfos = seglds.get(index).getSelectedPricePoint().getCarbinInfos();
                    for (CabinInfo cabinItem : cabinInfos) {
                        Baggage baggage = cabinItem.getBaggage();
                        if (baggage != null) {
                            baggageList.add(baggage);
                        }
                    }
                }
            }
        }
        return baggageList;
    }


    /**
     * 按航段取成人、儿童、婴儿行李额
     */
    public static List getSegmentBaggage(VerifyPriceInfo segInfos) {
        // Builds one Baggage per verification segment from its adult, child and infant UI tables,
        // keeping segment order.
        List baggageList = new ArrayList();
        if (segInfos != null
                && !CollectionUtil.isEmpty(segInfos.segs)) {
            for (FlightSegInfo segInfo:
                 segInfos.segs) {
                // Segments with none of the three tables are dropped. For three segments where
                // only the second has any table, the result holds one entry.
                if(segInfo.getUiBaggageTable()==null && segInfo.getUiChdBaggageTable()==null && segInfo.getUiInfBaggageTable()==null) {
                    continue;
                }
                Baggage baggage = new Baggage(segInfo.getUiBaggageTable(),segInfo.getUiChdBaggageTable(),segInfo.getUiInfBaggageTable());
                baggageList.add(baggage);
            }

        }
        return baggageList;
    }


}
