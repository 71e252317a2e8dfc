/*
 * Builds the flight summary shown while booking a ticket, and holds the fare rows, baggage rows
 * and chosen benefit for it. create copies dates, times, cities, cabin, fare family and airport
 * codes out of a query result's AirItinerary and PricePoint. It then fills the price-detail lists
 * through initBookPriceDetailInfo without a VerifyPriceInfo, so at first only labelled rows
 * without amounts exist. The two public static init methods fill amounts and baggage into lists
 * the caller passes in when they are given a VerifyPriceInfo. Fare reads go through
 * getSelectedPricePoint, where a set recommended price point wins over the real one, and the
 * stored benefit index is applied only to the real one.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model;

import android.text.TextUtils;

import com.melrefen.airlines.common.utils.CabinUtils;
import com.zalnolia.melrefen.data_repo.model.response.BookTicketInfo;
import com.zalnolia.melrefen.data_repo.model.response.VerifyPriceInfo;
import com.melrefen.airlines.repo.response.optimize.AirItinerary;
import com.melrefen.airlines.repo.response.optimize.FlightSeg;
import com.melrefen.airlines.repo.response.optimize.Place;
import com.melrefen.airlines.repo.response.optimize.PricePoint;
import com.melrefen.airlines.repo.response.optimize.PricePointKt;
import com.melrefen.airlines.repo.response.optimize.RightTable;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightSubSegWrapper;
import com.zalnolia.melrefen.common.util.PriceFormatter;
import com.zalnolia.melrefen.main.airport.AirportCache;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class BookFlightMsgInfo extends BeanEntity {
    private boolean isInternal; // 国内国外
    public int flyType; // 航线类型
    /**
     * 航班信息
     */
    public AirItinerary airItineraryInfo;
    private PricePoint pricePoint;  // 真实选中票价
    private PricePoint recommendPricePoint; // 推荐选中票价: 非空时优先使用

    /**
     * 出发日期
     */
    public String flightDate;
    /**
     * 到达日期
     */
    public String flightArrDate;
    /**
     * 出发城市
     */
    public String startCity;
    /**
     * 始发机场代码
     */
    public String orgCode;
    /**
     * 目的机场代码
     */
    public String dstCode;
    /**
     * 目的城市
     */
    public String endCity;
    /**
     * 出发时间
     */
    public String startTime;
    /**
     * 目的地时间
     */
    public String endTime;
    /**
     * 舱位
     */
    public String cabin;
    /**
     * 价格（用于界面显示）
     */
    public String price;

    /**
     * 订单价格详情
     */
    public List<BookPriceDetailInfo> bookPriceDetailInfos;
    /**
     * 订单行李详情信息
     */
    public List<BookTicketLugInfo> bookTicketLugInfos;
    /**
     * 产品名称
     */
    public String fareFamilyName;
    /**
     * 抵达日期
     */
    public String landDate;

    /**
     * Flight numbers of the itinerary, assigned from AirItinerary.getFltNosList() in create.
     */
    private List<String> fltNosList;

    /**
     * Per-tax rows for each passenger type. initBookPriceDetailInfo fills them only when it gets a
     * VerifyPriceInfo whose matching price has an other-tax amount and a tax list, so create
     * leaves all three empty.
     */
    public List<BookPriceDetailInfo> adultDetailInfos;
    public List<BookPriceDetailInfo> childDetailInfos;
    public List<BookPriceDetailInfo> babyDetailInfos;

    // 当前选择舱位票价中列选中项
    private int chooseRightIndex;

    private BookFlightMsgInfo() {
    }

    /**
     * Positional constructor, called only from create in this class. Many neighbouring parameters
     * are Strings, so the call there must keep exactly this order or values land in the wrong
     * fields without any compile error.
     */
    private BookFlightMsgInfo(AirItinerary airItineraryInfo,
                              PricePoint pricePoint,
                              String flightDate, String flightArrDate, String startCity, String endCity,
                              String startTime, String endTime, String cabin, String price, int flyType,
                              List<BookPriceDetailInfo> bookPriceDetailInfos, List<BookTicketLugInfo> bookTicketLugInfos,
                              String fareFamilyName, String landDate,
                              List<BookPriceDetailInfo> adultDetailInfos, List<BookPriceDetailInfo> childDetailInfos, List<BookPriceDetailInfo> babyDetailInfos,
                              String orgCode, String dstCode, List<String> fltNosList, int chooseRightIndex) {
        this.airItineraryInfo = airItineraryInfo;
        this.pricePoint = pricePoint;
        this.flightDate = flightDate;
        this.flightArrDate = flightArrDate;
        this.startCity = startCity;
        this.endCity = endCity;
        this.startTime = startTime;
        this.endTime = endTime;
        this.cabin = cabin;
        this.price = price;
        this.flyType = flyType;
        this.bookPriceDetailInfos = bookPriceDetailInfos;
        this.bookTicketLugInfos = bookTicketLugInfos;
        this.fareFamilyName = fareFamilyName;
        this.landDate = landDate;
        this.adultDetailInfos = adultDetailInfos;
        this.childDetailInfos = childDetailInfos;
        this.babyDetailInfos = babyDetailInfos;
        this.orgCode = orgCode;
        this.dstCode = dstCode;
        this.fltNosList = fltNosList;
        this.chooseRightIndex = chooseRightIndex;
    }

    /**
     * Returns null when either input is null. Otherwise the query result's airItinerary and
     * pricePoint are dereferenced straight away, so both must be present. Adult, child and infant
     * counts come from queryParam.ticketSearchInfo.
     */
    public static BookFlightMsgInfo create(QueryResultParamInfo queryParam, boolean isInternal, QueryResultInfo queryResult) {
        if (queryParam == null || queryResult == null) {
            return null;
        }
        AirItinerary airItineraryInfo = queryResult.airItinerary;
        PricePoint pricePoint = queryResult.pricePoint;
        String flightDate = airItineraryInfo.getDepDate();
        String flightArrDate = airItineraryInfo.getArrDate();
        String startCity = queryResult.startCity;
        String endCity = queryResult.endCity;
        String startTime = airItineraryInfo.getDepTime();
        String endTime = airItineraryInfo.getArrTime();
        // CabinUtils turns the price point's cabin list into one display string.
        String cabin = CabinUtils.formatCabinList(pricePoint.getCabins());
        String price = BookFlightMsgInfo.getPrice(pricePoint);
        int flyType = airItineraryInfo.getAirlineFlyType();
        List<BookPriceDetailInfo> bookPriceDetailInfos = new ArrayList<>();
        List<BookTicketLugInfo> bookTicketLugInfos = new ArrayList<>();
        // verifyPriceInfo is null here, so the call returns at once and the baggage list stays
        // empty.
        initTicketDetailLugInfos(bookTicketLugInfos, isInternal, null);
        String fareFamilyName = pricePoint.getFamilyName();
        String landDate = airItineraryInfo.getArrDate();

        List<BookPriceDetailInfo> adultDetailInfos = new ArrayList<>();
        List<BookPriceDetailInfo> childDetailInfos = new ArrayList<>();
        List<BookPriceDetailInfo> babyDetailInfos = new ArrayList<>();
        // With no VerifyPriceInfo this adds only the labelled airfare, tax, fuel, optional
        // surcharge and other-tax rows, all without amounts. The three per-passenger-type lists
        // stay empty.
        initBookPriceDetailInfo(bookPriceDetailInfos, adultDetailInfos, childDetailInfos, babyDetailInfos,
                queryParam.ticketSearchInfo.adultCount,
                queryParam.ticketSearchInfo.childCount,
                queryParam.ticketSearchInfo.babyCount,
                null,
                queryResult.isChargeZJOnceTime);

        String orgCode = null;
        // The origin code is the air code of the first FlightSeg's Place. For a single-segment
        // itinerary, this and the destination below read the same Place, because index 0 and size
        // - 1 are then the same segment.
        if (airItineraryInfo != null && !CollectionUtil.isEmpty(airItineraryInfo.getFlightSegs())) {
            Place startPlaceInfo = airItineraryInfo.getFlightSegs().get(0).getPlace();
            if (startPlaceInfo != null) {
                orgCode = startPlaceInfo.getAirCode();
            }
        }
        String dstCode = null;
        // The destination code is the air code of the last FlightSeg's Place; it stays null when
        // there are no segments or that Place is missing.
        if (airItineraryInfo != null && !CollectionUtil.isEmpty(airItineraryInfo.getFlightSegs())) {
            List<FlightSeg> flightSegs = airItineraryInfo.getFlightSegs();
            Place endPlaceInfo = flightSegs.get(flightSegs.size() - 1).getPlace();
            if (endPlaceInfo != null) {
                dstCode = endPlaceInfo.getAirCode();
            }
        }



        List<String> fltNosList = airItineraryInfo.getFltNosList();
        // The display price field starts as "--" and keeps that value until setPrice is called.
        // chooseRightIndex is taken over unchecked here; its range is checked only in
        // getChooseRightTable.
        return new BookFlightMsgInfo(
                airItineraryInfo, pricePoint, flightDate, flightArrDate, startCity, endCity, startTime, endTime,
                cabin, "--",
                flyType, bookPriceDetailInfos, bookTicketLugInfos, fareFamilyName,
                landDate, adultDetailInfos, childDetailInfos, babyDetailInfos,
                orgCode, dstCode, fltNosList, queryResult.chooseRightIndex);
    }

    /**
     * Returns the price point's adult price string exactly as given, or an empty string when the
     * price point is null. No formatting is applied.
     */
    public static String getPrice(PricePoint pricePoint) {
        if (pricePoint == null) return "";
        String priceString = pricePoint.getAdtPrice();

        return priceString;
    }


    /**
     * 获取行李明细数据信息
     *
     * @param bookTicketLugInfos
     * @param verifyPriceInfo
     */
    public static void initTicketDetailLugInfos(List<BookTicketLugInfo> bookTicketLugInfos, boolean isInternal, VerifyPriceInfo verifyPriceInfo) {
        // Returns without touching the list when there is no verified price or it has no segments.
        // Rows are only appended, never cleared, so calling this twice with the same list
        // duplicates them.
        if (verifyPriceInfo == null || CollectionUtil.isEmpty(verifyPriceInfo.segs)) {
            return;
        }
        List<VerifyPriceInfo.FlightSegInfo> flightSegInfos = verifyPriceInfo.segs;
        for (int i = 0; i < flightSegInfos.size(); i++) {
            VerifyPriceInfo.FlightSegInfo flightSegInfo = flightSegInfos.get(i);
            if (flightSegInfo != null) {
                BookTicketLugInfo bookTicketLugInfo = new BookTicketLugInfo();

                // Each endpoint name falls back in order: city name, then airport name, then the
                // raw code. For example, a code that AirportCache knows neither as a city nor as
                // an airport ends up shown as the code itself.
                String orgCode = AirportCache.getCityName(flightSegInfo.orgCode, "");
                String dstCode = AirportCache.getCityName(flightSegInfo.dstCode, "");
                if (TextUtils.isEmpty(orgCode)) {
                    orgCode = AirportCache.getAirportName(flightSegInfo.orgCode);
                }
                if (TextUtils.isEmpty(dstCode)) {
                    dstCode = AirportCache.getAirportName(flightSegInfo.dstCode);
                }
                if (TextUtils.isEmpty(orgCode)) {
                    orgCode = flightSegInfo.orgCode;
                }
                if (TextUtils.isEmpty(dstCode)) {
                    dstCode = flightSegInfo.dstCode;
                }
                bookTicketLugInfo.orgName = orgCode;
                bookTicketLugInfo.dstName = dstCode;
                bookTicketLugInfo.description = "";
                // A segment adds a row only when it has baggage entries, and only the first entry
                // is used. Segments without baggage are left out, so the row count can be lower
                // than the segment count.
                if (flightSegInfo != null && !CollectionUtil.isEmpty(flightSegInfo.baggages)) {
                    // 取第一个行李信息
                    VerifyPriceInfo.FlightSegInfo.BaggageInfo baggageInfo = flightSegInfo.baggages.get(0);
                    bookTicketLugInfo.description = baggageInfo.description;
                    bookTicketLugInfo.pieces = baggageInfo.pieces;
                    bookTicketLugInfo.type = baggageInfo.type;
                    bookTicketLugInfo.baggageUrl = baggageInfo.baggageUrl;
                    bookTicketLugInfos.add(bookTicketLugInfo);
                }
            }
        }
    }


    /**
     * 获取价格明细数据信息
     *
     * @param bookPriceDetailInfos
     * @param verifyPriceInfo
     */
    public static void initBookPriceDetailInfo(List<BookPriceDetailInfo> bookPriceDetailInfos,
                                               List<BookPriceDetailInfo> bookPriceDetailInfosTaxAdult, List<BookPriceDetailInfo> bookPriceDetailInfosTaxChild, List<BookPriceDetailInfo> bookPriceDetailInfosTaxBaby,
                                               int adultQuantity, int childQuantity, int infantQuantity,
                                               VerifyPriceInfo verifyPriceInfo,
                                               boolean isChargeZJOnceTime) {

        // A null target list ends the call before any row is built, and the three per-type tax
        // lists are then left untouched as well.
        if (bookPriceDetailInfos == null) return;
        BookPriceDetailInfo airFareDetailInfo = new BookPriceDetailInfo();// 机票费
        airFareDetailInfo.name = AppContext.getContext().getString(R.string.ticket_book__process2_price_detail_item_name_1__text);
        BookPriceDetailInfo taxDetailInfo = new BookPriceDetailInfo();// 税费
        taxDetailInfo.name = AppContext.getContext().getString(R.string.ticket_book__process2_price_detail_item_name_2__text);
        BookPriceDetailInfo fuelTaxInfo = new BookPriceDetailInfo();// 燃油费
        fuelTaxInfo.name = AppContext.getContext().getString(R.string.ticket_book__process2_price_detail_item_name_3__text);
        BookPriceDetailInfo otherTaxInfo = new BookPriceDetailInfo();// 其他税费
        otherTaxInfo.name = AppContext.getContext().getString(R.string.ticket_book__process2_price_detail_item_name_4__text);

        // The surcharge row exists only when isChargeZJOnceTime is set; otherwise no row is
        // created or added for it.
        BookPriceDetailInfo zjInfo = null;// 增建费
        if (isChargeZJOnceTime) {
            zjInfo = new BookPriceDetailInfo();
            zjInfo.name = AppContext.getContext().getString(R.string.ticket_book__process2_price_detail_item_name_5__text);
        }

        // Without verified prices, every row keeps only its label. Each amount is filled per
        // passenger type only when both that type's price and the field are non-null, so a missing
        // child or infant price leaves that column unset.
        if (verifyPriceInfo != null) {
            // 机票费
            if (verifyPriceInfo.adtPrice != null && verifyPriceInfo.adtPrice.tktPrice != null) {
                airFareDetailInfo.adultAmount = verifyPriceInfo.adtPrice.tktPrice.toString();
            }
            if (verifyPriceInfo.chdPrice != null && verifyPriceInfo.chdPrice.tktPrice != null) {
                airFareDetailInfo.childAmount = verifyPriceInfo.chdPrice.tktPrice.toString();
            }
            if (verifyPriceInfo.infPrice != null && verifyPriceInfo.infPrice.tktPrice != null) {
                airFareDetailInfo.infantAmount = verifyPriceInfo.infPrice.tktPrice.toString();
            }
            // 税费
            if (verifyPriceInfo.adtPrice != null && verifyPriceInfo.adtPrice.cnTax != null) {
                taxDetailInfo.adultAmount = verifyPriceInfo.adtPrice.cnTax.toString();
            }
            if (verifyPriceInfo.chdPrice != null && verifyPriceInfo.chdPrice.cnTax != null) {
                taxDetailInfo.childAmount = verifyPriceInfo.chdPrice.cnTax.toString();
            }
            if (verifyPriceInfo.infPrice != null && verifyPriceInfo.infPrice.cnTax != null) {
                taxDetailInfo.infantAmount = verifyPriceInfo.infPrice.cnTax.toString();
            }
            // 判断为国内安抚逻辑显示
            if (verifyPriceInfo.isShowTaxInNew) {
                // 替换燃油费的文案
                fuelTaxInfo.name = AppContext.getContext().getString(R.string.ticket_book__process2_price_detail_item_name_3_anbao__text);
            }
            // 燃油费
            if (verifyPriceInfo.adtPrice != null && verifyPriceInfo.adtPrice.yqrTax != null) {
                fuelTaxInfo.adultAmount = verifyPriceInfo.adtPrice.yqrTax.toString();
            }
            if (verifyPriceInfo.chdPrice != null && verifyPriceInfo.chdPrice.yqrTax != null) {
                fuelTaxInfo.childAmount = verifyPriceInfo.chdPrice.yqrTax.toString();
            }
            if (verifyPriceInfo.infPrice != null && verifyPriceInfo.infPrice.yqrTax != null) {
                fuelTaxInfo.infantAmount = verifyPriceInfo.infPrice.yqrTax.toString();
            }
            // With the flag set, other tax comes from otherTaxNoYR and the per-tax rows skip codes
            // CN, YQ and YR. Without it, other tax comes from otherTax and only CN and YQ are
            // skipped, so a YR tax gets its own row.
            if (verifyPriceInfo.isShowTaxInNew) {
                // 其他税费
                if (verifyPriceInfo.adtPrice != null && verifyPriceInfo.adtPrice.otherTaxNoYR != null) {
                    otherTaxInfo.adultAmount = verifyPriceInfo.adtPrice.otherTaxNoYR.toString();
                    List<BookTicketInfo.TaxFareDTO> taxFareDTOS = verifyPriceInfo.adtPrice.taxs;
                    if (bookPriceDetailInfosTaxAdult != null && taxFareDTOS != null) {
                        // Null entries are skipped; every other tax code adds one row, named by
                        // that code, to the adult list.
                        for (BookTicketInfo.TaxFareDTO taxFareDTO : taxFareDTOS) {
                            if (taxFareDTO == null) continue;
                            if ("CN".equals(taxFareDTO.taxcode) || "YQ".equals(taxFareDTO.taxcode) || "YR".equals(taxFareDTO.taxcode)) {
                                continue;
                            }
                            BookPriceDetailInfo bookPriceDetailInfo = new BookPriceDetailInfo();
                            bookPriceDetailInfo.name = taxFareDTO.taxcode;
                            // The text is the formatted product of the tax amount cut to an int
                            // and its quantity, followed by x and the passenger count. For
                            // example, amount 12.5, quantity 2 and 3 adults give 12 * 2 = 24, so
                            // the formatted 24 followed by x3.
                            bookPriceDetailInfo.adultTaxText = PriceFormatter.format("" + taxFareDTO.amount.intValue() * taxFareDTO.quantity, "") + "x" + adultQuantity;
                            bookPriceDetailInfosTaxAdult.add(bookPriceDetailInfo);
                        }
                    }
                }


                // Mirrors the adult block but writes childTaxText with childQuantity into the
                // child list.
                if (verifyPriceInfo.chdPrice != null && verifyPriceInfo.chdPrice.otherTaxNoYR != null) {
                    otherTaxInfo.childAmount = verifyPriceInfo.chdPrice.otherTaxNoYR.toString();
                    List<BookTicketInfo.TaxFareDTO> taxFareDTOS = verifyPriceInfo.chdPrice.taxs;
                    if (bookPriceDetailInfosTaxChild != null && taxFareDTOS != null) {
                        for (BookTicketInfo.TaxFareDTO taxFareDTO : taxFareDTOS) {
                            if (taxFareDTO == null) continue;
                            if ("CN".equals(taxFareDTO.taxcode) || "YQ".equals(taxFareDTO.taxcode) || "YR".equals(taxFareDTO.taxcode)) {
                                continue;
                            }
                            BookPriceDetailInfo bookPriceDetailInfo = new BookPriceDetailInfo();
                            bookPriceDetailInfo.name = taxFareDTO.taxcode;
                            bookPriceDetailInfo.childTaxText = PriceFormatter.format("" + taxFareDTO.amount.intValue() * taxFareDTO.quantity, "") + "x" + childQuantity;
                            bookPriceDetailInfosTaxChild.add(bookPriceDetailInfo);
                        }
                    }
                }

                // Mirrors the adult block but writes infantTaxText with infantQuantity into the
                // infant list.
                if (verifyPriceInfo.infPrice != null && verifyPriceInfo.infPrice.otherTaxNoYR != null) {
                    otherTaxInfo.infantAmount = verifyPriceInfo.infPrice.otherTaxNoYR.toString();
                    List<BookTicketInfo.TaxFareDTO> taxFareDTOS = verifyPriceInfo.infPrice.taxs;
                    if (bookPriceDetailInfosTaxBaby != null && taxFareDTOS != null) {
                        for (BookTicketInfo.TaxFareDTO taxFareDTO : taxFareDTOS) {
                            if (taxFareDTO == null) continue;
                            if ("CN".equals(taxFareDTO.taxcode) || "YQ".equals(taxFareDTO.taxcode) || "YR".equals(taxFareDTO.taxcode)) {
                                continue;
                            }
                            BookPriceDetailInfo bookPriceDetailInfo = new BookPriceDetailInfo();
                            bookPriceDetailInfo.name = taxFareDTO.taxcode;
                            bookPriceDetailInfo.infantTaxText = PriceFormatter.format("" + taxFareDTO.amount.intValue() * taxFareDTO.quantity, "") + "x" + infantQuantity;
                            bookPriceDetailInfosTaxBaby.add(bookPriceDetailInfo);
                        }
                    }
                }
            } else {
                // 其他税费
                if (verifyPriceInfo.adtPrice != null && verifyPriceInfo.adtPrice.otherTax != null) {
                    // Same per-tax loop as above but based on otherTax, and YR is kept as its own
                    // row here.
                    otherTaxInfo.adultAmount = verifyPriceInfo.adtPrice.otherTax.toString();
                    List<BookTicketInfo.TaxFareDTO> taxFareDTOS = verifyPriceInfo.adtPrice.taxs;
                    if (bookPriceDetailInfosTaxAdult != null && taxFareDTOS != null) {
                        for (BookTicketInfo.TaxFareDTO taxFareDTO : taxFareDTOS) {
                            if (taxFareDTO == null) continue;
                            if ("CN".equals(taxFareDTO.taxcode) || "YQ".equals(taxFareDTO.taxcode)) {
                                continue;
                            }
                            BookPriceDetailInfo bookPriceDetailInfo = new BookPriceDetailInfo();
                            bookPriceDetailInfo.name = taxFareDTO.taxcode;
                            bookPriceDetailInfo.adultTaxText = PriceFormatter.format("" + taxFareDTO.amount.intValue() * taxFareDTO.quantity, "") + "x" + adultQuantity;
                            bookPriceDetailInfosTaxAdult.add(bookPriceDetailInfo);
                        }
                    }
                }


                // Child counterpart of the adult block just above.
                if (verifyPriceInfo.chdPrice != null && verifyPriceInfo.chdPrice.otherTax != null) {
                    otherTaxInfo.childAmount = verifyPriceInfo.chdPrice.otherTax.toString();
                    List<BookTicketInfo.TaxFareDTO> taxFareDTOS = verifyPriceInfo.chdPrice.taxs;
                    if (bookPriceDetailInfosTaxChild != null && taxFareDTOS != null) {
                        for (BookTicketInfo.TaxFareDTO taxFareDTO : taxFareDTOS) {
                            if (taxFareDTO == null) continue;
                            if ("CN".equals(taxFareDTO.taxcode) || "YQ".equals(taxFareDTO.taxcode)) {
                                continue;
                            }
                            BookPriceDetailInfo bookPriceDetailInfo = new BookPriceDetailInfo();
                            bookPriceDetailInfo.name = taxFareDTO.taxcode;
                            bookPriceDetailInfo.childTaxText = PriceFormatter.format("" + taxFareDTO.amount.intValue() * taxFareDTO.quantity, "") + "x" + childQuantity;
                            bookPriceDetailInfosTaxChild.add(bookPriceDetailInfo);
                        }
                    }
                }

                // Infant counterpart of the adult block above.
                if (verifyPriceInfo.infPrice != null && verifyPriceInfo.infPrice.otherTax != null) {
                    otherTaxInfo.infantAmount = verifyPriceInfo.infPrice.otherTax.toString();
                    List<BookTicketInfo.TaxFareDTO> taxFareDTOS = verifyPriceInfo.infPrice.taxs;
                    if (bookPriceDetailInfosTaxBaby != null && taxFareDTOS != null) {
                        for (BookTicketInfo.TaxFareDTO taxFareDTO : taxFareDTOS) {
                            if (taxFareDTO == null) continue;
                            if ("CN".equals(taxFareDTO.taxcode) || "YQ".equals(taxFareDTO.taxcode)) {
                                continue;
                            }
                            BookPriceDetailInfo bookPriceDetailInfo = new BookPriceDetailInfo();
                            bookPriceDetailInfo.name = taxFareDTO.taxcode;
                            bookPriceDetailInfo.infantTaxText = PriceFormatter.format("" + taxFareDTO.amount.intValue() * taxFareDTO.quantity, "") + "x" + infantQuantity;
                            bookPriceDetailInfosTaxBaby.add(bookPriceDetailInfo);
                        }
                    }
                }
            }
            // 增建费
            if (zjInfo != null) {
                if (verifyPriceInfo.adtPrice != null && verifyPriceInfo.adtPrice.zjAmount != null) {
                    zjInfo.adultAmount = verifyPriceInfo.adtPrice.zjAmount.toString();
                }
                if (verifyPriceInfo.chdPrice != null && verifyPriceInfo.chdPrice.zjAmount != null) {
                    zjInfo.childAmount = verifyPriceInfo.chdPrice.zjAmount.toString();
                }
                if (verifyPriceInfo.infPrice != null && verifyPriceInfo.infPrice.zjAmount != null) {
                    zjInfo.infantAmount = verifyPriceInfo.infPrice.zjAmount.toString();
                }
            }
        }
        // Rows are appended after anything already in the list, in a fixed order: airfare, tax,
        // fuel, then the surcharge when present, then other tax. The surcharge therefore always
        // sits just before other tax.
        bookPriceDetailInfos.add(airFareDetailInfo);
        bookPriceDetailInfos.add(taxDetailInfo);
        bookPriceDetailInfos.add(fuelTaxInfo);
        if (zjInfo != null) {
            bookPriceDetailInfos.add(zjInfo);
        }
        bookPriceDetailInfos.add(otherTaxInfo);
    }


    public String getFlightDate() {
        return flightDate;
    }

    public String getFlightArrDate() {
        return flightArrDate;
    }

    /**
     * Returns this so the call can be chained.
     */
    public BookFlightMsgInfo setFlightArrDate(String flightArrDate) {
        this.flightArrDate = flightArrDate;
        return this;
    }

    /**
     * Reads the Place date of the first FlightSeg in the last sub-segment. It gives null when
     * there is no itinerary, no sub-segments, or that segment or its Place is missing. The last
     * sub-segment must hold at least one FlightSeg, because get(0) is called on it.
     */
    public String getLastSegFlightDate() {
        if (airItineraryInfo == null) return null;
        List<FlightSubSegWrapper> flightSubSegs = airItineraryInfo.getFlightSubSegs();
        if (CollectionUtil.isEmpty(flightSubSegs)) {
            return null;
        }
        FlightSeg lastSegFlightSeg = flightSubSegs.get(flightSubSegs.size() - 1).getFlightSegs().get(0);
        if (lastSegFlightSeg == null) return null;
        Place place = lastSegFlightSeg.getPlace();
        if (place == null) return null;
        return place.getDate();
    }

    public String getStartCity() {
        return startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    /**
     * Display price string: it is "--" after create until setPrice replaces it. This is separate
     * from the static getPrice(PricePoint).
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<BookPriceDetailInfo> getBookPriceDetailInfos() {
        return bookPriceDetailInfos;
    }

    public List<BookTicketLugInfo> getBookTicketLugInfos() {
        return bookTicketLugInfos;
    }

    public String getFareFamilyName() {
        return fareFamilyName;
    }

    public String getLandDate() {
        return landDate;
    }

    public List<String> getFltNosList() {
        return fltNosList;
    }

    /**
     * A non-null recommended price point takes precedence over the real one; setting the
     * recommended one back to null makes this return the real one again.
     */
    public PricePoint getSelectedPricePoint() {
        if (recommendPricePoint != null) return recommendPricePoint;
        return pricePoint;
    }

    public PricePoint getPricePoint() {
        return pricePoint;
    }

    public void setPricePoint(PricePoint pricePoint) {
        this.pricePoint = pricePoint;
    }

    public PricePoint getRecommendPricePoint() {
        return recommendPricePoint;
    }

    public void setRecommendPricePoint(PricePoint recommendPricePoint) {
        this.recommendPricePoint = recommendPricePoint;
    }

    public AirItinerary getAirItineraryInfo() {
        return airItineraryInfo;
    }

    public int getChooseRightIndex() {
        return chooseRightIndex;
    }

    /**
     * 展示的权益
     */
    public List<RightTable> getShowRightTable(){
        // Starts from the benefit tables of the selected price point. When a chosen benefit is
        // found on the real price point, both are handed to copyWithReplaceChoosed; while a
        // recommended price point is in force, no choice is found and the plain list is returned.
        PricePoint pricePoint = getSelectedPricePoint();
        List<RightTable> allRightTable = PricePointKt.pureRightTable(pricePoint);
        RightTable chooseRight = getChooseRightTable();
        if (chooseRight != null) {
            return PricePointKt.copyWithReplaceChoosed(allRightTable, chooseRight);
        }
        return allRightTable;
    }

    public RightTable getChooseRightTable(){
        PricePoint pricePoint = getSelectedPricePoint();

        // Reference comparison: when a recommended price point is selected, the stored index is
        // not applied to it, and null is returned instead.
        if (getPricePoint() != pricePoint) return null;

        int chooseRightIndex = getChooseRightIndex();
        List<RightTable> tables = pricePoint.getChooseRightTable();
        // The index must lie in [0, size). With two tables, index 1 returns the second one, while
        // index 2 or -1 returns null; a null table list also yields null.
        if (tables != null
                && chooseRightIndex >= 0
                && chooseRightIndex < tables.size()) {
            return tables.get(chooseRightIndex);
        }
        return null;
    }
}
