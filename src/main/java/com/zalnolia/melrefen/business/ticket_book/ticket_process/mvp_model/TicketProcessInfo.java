/*
 * Holds the state of one ticket booking as it moves from the flight search results to price
 * verification and order filling. The static factories create and createMultiTrip build it from
 * the search parameters and the chosen results: one flight message for each direction in one-way
 * and round trips, or a list of legs in multi trips. doVerifyPriceInfo must then be called with
 * the verified price response. It rebuilds the total and per-passenger price lists, the luggage
 * lists and each flight's prices, then sets hasVerifyPrice. The other methods read this state to
 * give price point keys, change and refund conditions, right choices, dates, transit status and
 * the order total.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model;

import android.text.TextUtils;

import com.melrefen.airlines.business.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.common.type.TripType;
import com.melrefen.airlines.common.utils.TripTypeUtils;
import com.melrefen.airlines.repo.common.type.CabinType;
import com.melrefen.airlines.repo.request.ChooseRight;
import com.zalnolia.melrefen.data_repo.model.response.VerifyPriceInfo;
import com.melrefen.airlines.repo.response.config.MemberDayConfig;
import com.melrefen.airlines.repo.response.flightexchange.ServiceCondition;
import com.melrefen.airlines.repo.response.optimize.CabinDetail;
import com.melrefen.airlines.repo.response.optimize.CabinInfo;
import com.melrefen.airlines.repo.response.optimize.FlightSeg;
import com.melrefen.airlines.repo.response.optimize.Reserve;
import com.melrefen.airlines.repo.response.optimize.RightTable;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.search.model.BookItemModel;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightSubSegWrapper;
import com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo;
import com.zalnolia.melrefen.main.airport.AirportCache;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.DateUtils;
import com.zalnolia.hnairlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存预订信息类
 */

public class TicketProcessInfo extends BeanEntity
{
    /**
     * Outbound flight for one-way and round trips; createMultiTrip leaves both this and
     * backFlightMsgInfo null, so multi-trip code must read multiFlightMsgInfos instead.
     */
    public BookFlightMsgInfo goFlightMsgInfo;
    /**
     * Return flight, set only when create receives a return result; null for one-way and multi
     * trips, and every reader in this class checks it for null except getLastSegFlightDate.
     */
    public BookFlightMsgInfo backFlightMsgInfo;
    // 多程用
    private List<BookFlightMsgInfo> multiFlightMsgInfos;

    /**
     * The four passenger price lists start empty and are cleared and refilled in place by
     * doVerifyPriceInfo through their getters, so whichever list objects are held here at that
     * moment receive the verified details.
     */
    private List<BookPriceDetailInfo> totalPriceInfos = new ArrayList<>();
    private List<BookPriceDetailInfo> adultPriceInfos = new ArrayList<>();
    private List<BookPriceDetailInfo> childPriceInfos = new ArrayList<>();
    private List<BookPriceDetailInfo> babyPriceInfos = new ArrayList<>();
    /**
     * Luggage rows for the whole booking; doVerifyPriceInfo fills them only for multi trips, while
     * one-way and round trips keep luggage on each BookFlightMsgInfo.
     */
    private List<BookTicketLugInfo> lugInfos = new ArrayList<>();

    // 价格校验的数据
    public boolean hasVerifyPrice = false;
    // 行程类型 单程、往返
    public int tripType;
    // 出发、到达城市区域类型
    public String assembleAreaType;
    // 成人数量
    public int adultNum;
    // 儿童数量
    public int childNum;
    // 婴儿数量
    public int babyNum;
    // 是否可以购买保险
    private boolean canSellInsurance;
    // 是否国际
    public boolean isInter;
    /**
     * Passed through unchanged from the factory arguments; nothing in this class branches on it.
     */
    public boolean isAmerica;
    /**
     * Key supplied by the caller to the factories and readable or replaceable through
     * getShoppingKey and setShoppingKey.
     */
    public String shoppingKey;
    // 保险code
    public String insuranceCode;
    // 订单总价
    public String detailTotalPrice;
    // 舱位描述
    public String cabinDescription;
    // 出发地
    public AirportInfo begAirportInfo;
    /**
     * Starts false and is taken from the verify response only when that response carries a total
     * price.
     */
    private boolean isShowTaxInNew;
    // 费用提示语
    private String asteriskFeeDesc;
    // 购买会员日 vip
    public boolean isMemberDayBuy;
    /**
     * With isMemberDayBuy, chooses which price point key getGoPPKey and getRtPPKey return; it is
     * also handed to the price detail builders in doVerifyPriceInfo.
     */
    public boolean isZjBuy;
    /**
     * In create this is the caller's value; in createMultiTrip it is derived from the searched
     * cabin list.
     */
    public String bigCabin;
    /**
     * Presence flags for children and babies, taken from the search counts even where create
     * leaves childNum and babyNum at zero.
     */
    public boolean withBaby;
    public boolean withChild;
    /**
     * Copied from the query parameters by both factories.
     */
    public boolean isFromSuggestFlight;
    /**
     * Not assigned anywhere in this class; whoever holds the instance sets it directly.
     */
    public MemberDayConfig memberDayConfig;
    public Reserve reserve;

    //是否显示领取优惠券的提示
    public boolean showDiscountTip;

    /**
     * Private so other classes cannot build an empty instance directly; create and createMultiTrip
     * go through the full constructor instead.
     */
    private TicketProcessInfo()
    {

    }

    /**
     * Only the two factories call this; it stores the arguments as given and sets the two values
     * that callers do not choose: insurance sale allowed, and tax display off until a price check.
     */
    private TicketProcessInfo(BookFlightMsgInfo goFlightMsgInfo, BookFlightMsgInfo backFlightMsgInfo,
            int tripType, String assembleAreaType, int adultNum, int childNum, int babyNum,
            boolean withChild, boolean withBaby, boolean isAmerica, boolean isInter,
            String shoppingKey, String insuranceCode,
            String detailTotalPrice, String cabinDescription, AirportInfo begAirportInfo,
            String asteriskFeeDesc, boolean isMemberDayBuy, boolean isZjBuy, String bigCabin,
            boolean isFromSuggestFlight)
    {
        this.goFlightMsgInfo = goFlightMsgInfo;
        this.backFlightMsgInfo = backFlightMsgInfo;
        this.tripType = tripType;
        this.assembleAreaType = assembleAreaType;
        this.adultNum = adultNum;
        this.childNum = childNum;
        this.babyNum = babyNum;
        // Insurance sale is allowed by default; setCanSellInsurance is the only way to turn it
        // off.
        this.canSellInsurance = true;
        this.isAmerica = isAmerica;
        this.isInter = isInter;
        this.shoppingKey = shoppingKey;
        this.insuranceCode = insuranceCode;
        this.detailTotalPrice = detailTotalPrice;
        this.cabinDescription = cabinDescription;
        this.begAirportInfo = begAirportInfo;
        // Stays false until doVerifyPriceInfo copies the flag from a verify response that has a
        // total price.
        this.isShowTaxInNew = false;
        this.asteriskFeeDesc = asteriskFeeDesc;
        this.isMemberDayBuy = isMemberDayBuy;
        this.isZjBuy = isZjBuy;
        this.bigCabin = bigCabin;
        this.withBaby = withBaby;
        this.withChild = withChild;
        this.isFromSuggestFlight = isFromSuggestFlight;
    }

    /**
     * Builds the booking for a one-way or round trip from the search parameters and the selected
     * outbound result, plus the return result if there is one; returns null when the parameters or
     * the outbound result are missing.
     */
    public static TicketProcessInfo create(QueryResultParamInfo queryResultParamInfo,
            boolean isInter, boolean isAmerica, String shoppingKey,
            final QueryResultInfo goQueryResultInfo, final QueryResultInfo backQueryResultInfo,
            boolean isMemberDayBuy, boolean isZjBuy, boolean isDefaultCabinType, String bigCabin)
    {
        // The outbound result is required; a missing return result only means a one-way booking.
        if (queryResultParamInfo == null || goQueryResultInfo == null)
        {
            return null;
        }

        // 去程信息
        BookFlightMsgInfo goFlightMsgInfo = BookFlightMsgInfo.create(queryResultParamInfo, isInter,
                goQueryResultInfo);

        // 回程信息
        BookFlightMsgInfo backFlightMsgInfo =
                (backQueryResultInfo == null) ? null : BookFlightMsgInfo.create(
                        queryResultParamInfo, isInter, backQueryResultInfo);

        // 出发、到达城市区域类型
        String assembleAreaType;
        // 乘客数量
        int adultNum = queryResultParamInfo.ticketSearchInfo.adultCount;
        // Only presence flags are taken for children and babies; the constructor call below passes
        // zero for both counts, and only the adult count comes from the search.
        boolean withChild = queryResultParamInfo.ticketSearchInfo.childCount > 0;
        boolean withBaby = queryResultParamInfo.ticketSearchInfo.babyCount > 0;

        // 解析参考价格，结果不使用
        if (QueryResultParamInfo.isInternationalRoundTrip(queryResultParamInfo, isInter))
        {
            if (backQueryResultInfo != null
                    && backQueryResultInfo.pricePoint != null
                    && backQueryResultInfo.pricePoint.getTotalPrice() != null)
            {
                Double.parseDouble(backQueryResultInfo.pricePoint.getTotalPrice());
            }
        }
        else
        {
            if (backQueryResultInfo != null
                    && backQueryResultInfo.pricePoint != null
                    && backQueryResultInfo.pricePoint.getTotalPrice() != null)
            {
                Double.parseDouble(backQueryResultInfo.pricePoint.getTotalPrice());
            }
            else if (goQueryResultInfo != null
                    && goQueryResultInfo.pricePoint != null
                    && goQueryResultInfo.pricePoint.getTotalPrice() != null)
            {
                Double.parseDouble(goQueryResultInfo.pricePoint.getTaxPrice());
            }
        }
        // 行程类型
        int tripType;
        // The trip type depends only on whether the search included a return route, so this
        // factory never produces a multi trip; example: includedBackFlyRoute true gives
        // TRIP_TYPE_ROUND_TRIP even when the return result argument is null.
        if (queryResultParamInfo.includedBackFlyRoute)
        {
            tripType = com.zalnolia.melrefen.data_repo.impl.common.TripType.TRIP_TYPE_ROUND_TRIP;
        }
        else
        {
            tripType = com.zalnolia.melrefen.data_repo.impl.common.TripType.TRIP_TYPE_ONE_WAY;
        }

        String cabinDescription;
        // A default cabin search shows the fixed resource text; otherwise the description typed
        // into the search is used, or an empty string when there is no search info.
        if (isDefaultCabinType)
        {
            cabinDescription = AppContext.getContext().getString(R.string.bookfragment_cabintext1);
        }
        else
        {
            cabinDescription = queryResultParamInfo.ticketSearchInfo != null ? queryResultParamInfo.ticketSearchInfo.cabinDesc : "";
        }
        AirportInfo begAirportInfo = queryResultParamInfo.ticketSearchInfo.depAirport;
        assembleAreaType = AirportCache.getAreaType(
                new String[] {});

        // The total price and fee text start as "--" and insurance code as empty; countTotalPrice
        // and doVerifyPriceInfo replace the first two later.
        return new TicketProcessInfo(goFlightMsgInfo, backFlightMsgInfo, tripType, assembleAreaType,
                adultNum, 0, 0, withChild, withBaby, isAmerica, isInter, shoppingKey, "", "--",
                cabinDescription, begAirportInfo, "--", isMemberDayBuy, isZjBuy, bigCabin,
                queryResultParamInfo.isFromSuggestFlight);
    }

    // 多程
    public static TicketProcessInfo createMultiTrip(QueryResultParamInfo queryResultParamInfo,
            boolean isInter, boolean isAmerica, String shoppingKey,
            final List<QueryResultInfo> queryResultInfos, boolean isMemberDayBuy, boolean isZjBuy,
            boolean isDefaultCabinType)
    {
        // Needs parameters and at least one leg result; otherwise there is nothing to book and
        // null is returned.
        if (queryResultParamInfo == null
                || CollectionUtil.isEmpty(queryResultInfos))
        {
            return null;
        }

        // 各个分程信息
        List<BookFlightMsgInfo> multiFlightMsgInfos = new ArrayList<>();
        // One BookFlightMsgInfo per leg, kept in the same order as the results; doVerifyPriceInfo
        // later matches leg i to verify segments whose odRph is i + 1.
        for (final QueryResultInfo queryResultInfo : queryResultInfos)
        {
            multiFlightMsgInfos.add(BookFlightMsgInfo.create(queryResultParamInfo, isInter,
                    queryResultInfo));
        }

        String assembleAreaType;
        String[] places;

        BookItemModel bookItemModel;
        AirportInfo depInfo;
        AirportInfo arrInfo;
        String assembleDepPlace;
        String assembleArrPlace;

        // Collects a departure and an arrival place for every searched leg into one flat array,
        // two slots per leg, so the area type covers all cities of the itinerary.
        int tripCountGo = queryResultParamInfo.ticketSearchInfo.bookItems.size();
        places = new String[tripCountGo * 2];
        for (int i = 0; i < tripCountGo; i++)
        {
            bookItemModel = queryResultParamInfo.ticketSearchInfo.bookItems.get(i);
            depInfo = bookItemModel.getSrc();
            arrInfo = bookItemModel.getDest();

            assembleDepPlace = AirportCache.getPlace(depInfo.cityCode, depInfo.areaType);
            assembleArrPlace = AirportCache.getPlace(arrInfo.cityCode, arrInfo.areaType);

            // Even slots hold departures and odd slots arrivals; example: two legs give four
            // slots, departure 1, arrival 1, departure 2, arrival 2.
            places[i * 2] = assembleDepPlace;
            places[i * 2 + 1] = assembleArrPlace;

        }
        assembleAreaType = AirportCache.getAreaType(places);

        // 行程类型
        int tripType = queryResultParamInfo.ticketSearchInfo.tripType;
        // 乘客数量
        int adultNum = queryResultParamInfo.ticketSearchInfo.adultCount;
        int childNum = queryResultParamInfo.ticketSearchInfo.childCount;
        int babyNum = queryResultParamInfo.ticketSearchInfo.babyCount;
        boolean withChild = queryResultParamInfo.ticketSearchInfo.childCount > 0;
        boolean withBaby = queryResultParamInfo.ticketSearchInfo.babyCount > 0;

        // 舱位描述
        String cabinDescription;
        if (isDefaultCabinType)
        {
            cabinDescription = AppContext.getContext().getString(R.string.bookfragment_cabintext1);
        }
        else
        {
            cabinDescription = queryResultParamInfo.ticketSearchInfo != null ? queryResultParamInfo.ticketSearchInfo.cabinDesc : "";
        }
        // 主舱位
        String bigCabin = queryResultParamInfo.ticketSearchInfo != null
                ? CabinType.getCabinTypeByList(queryResultParamInfo.ticketSearchInfo.cabins) : "";

        // 出发地
        AirportInfo begAirportInfo = queryResultParamInfo.ticketSearchInfo.depAirport;

        // Outbound and return flights are passed as null because multi trips keep their legs only
        // in multiFlightMsgInfos.
        TicketProcessInfo bookFlightInfo = new TicketProcessInfo(null, null, tripType,
                assembleAreaType, adultNum, childNum, babyNum, withChild, withBaby, isAmerica,
                isInter, shoppingKey, "", "--", cabinDescription, begAirportInfo, "--",
                isMemberDayBuy, isZjBuy, bigCabin, queryResultParamInfo.isFromSuggestFlight);

        // Set after construction because the constructor has no parameter for the leg list.
        bookFlightInfo.multiFlightMsgInfos = multiFlightMsgInfos;

        return bookFlightInfo;
    }

    public BookFlightMsgInfo getGoFlightMsgInfo()
    {
        return goFlightMsgInfo;
    }

    public BookFlightMsgInfo getBackFlightMsgInfo()
    {
        return backFlightMsgInfo;
    }

    public List<BookFlightMsgInfo> getMultiFlightMsgInfos()
    {
        return multiFlightMsgInfos;
    }

    public List<BookPriceDetailInfo> getTotalPriceInfos()
    {
        return totalPriceInfos;
    }

    public TicketProcessInfo setTotalPriceInfos(
            List<BookPriceDetailInfo> totalPriceInfos)
    {
        this.totalPriceInfos = totalPriceInfos;
        return this;
    }

    public List<BookPriceDetailInfo> getAdultPriceInfos()
    {
        return adultPriceInfos;
    }

    public TicketProcessInfo setAdultPriceInfos(
            List<BookPriceDetailInfo> adultPriceInfos)
    {
        this.adultPriceInfos = adultPriceInfos;
        return this;
    }

    public List<BookPriceDetailInfo> getChildPriceInfos()
    {
        return childPriceInfos;
    }

    public TicketProcessInfo setChildPriceInfos(
            List<BookPriceDetailInfo> childPriceInfos)
    {
        this.childPriceInfos = childPriceInfos;
        return this;
    }

    public int getTripType()
    {
        return tripType;
    }

    public int getAdultNum()
    {
        return adultNum;
    }

    public int getChildNum()
    {
        return childNum;
    }

    public int getBabyNum()
    {
        return babyNum;
    }

    public void setCanSellInsurance(boolean canSellInsurance)
    {
        this.canSellInsurance = canSellInsurance;
    }

    public boolean isCanSellInsurance()
    {
        return canSellInsurance;
    }

    public String getShoppingKey()
    {
        return shoppingKey;
    }

    public void setShoppingKey(String shoppingKey)
    {
        this.shoppingKey = shoppingKey;
    }

    /**
     * Itinerary key of the outbound flight, or null when that flight or its itinerary data is
     * absent.
     */
    public String getItineraryKey()
    {
        if (goFlightMsgInfo != null && goFlightMsgInfo.airItineraryInfo != null)
        {
            return goFlightMsgInfo.airItineraryInfo.getItineraryKey();
        }
        return null;
    }

    /**
     * Picks the price point key of the selected outbound fare by purchase kind: member day first,
     * then the Zj purchase, otherwise the plain key; null when there is no outbound flight or
     * selected fare.
     */
    public String getGoPPKey()
    {
        if (goFlightMsgInfo != null && goFlightMsgInfo.getSelectedPricePoint() != null)
        {
            // Member day takes priority, so if both purchase flags are true the member day key is
            // returned.
            if (isMemberDayBuy)
            {
                return goFlightMsgInfo.getSelectedPricePoint().getMemberPricePointKey();
            }
            else if (isZjBuy)
            {
                return goFlightMsgInfo.getSelectedPricePoint().getZjPricePointKey();
            }
            else
            {
                return goFlightMsgInfo.getSelectedPricePoint().getPricePointKey();
            }

        }
        return null;
    }

    /**
     * Same key selection as getGoPPKey, applied to the return flight; null for one-way and multi
     * trips.
     */
    public String getRtPPKey()
    {
        if (backFlightMsgInfo != null && backFlightMsgInfo.getSelectedPricePoint() != null)
        {
            if (isMemberDayBuy)
            {
                return backFlightMsgInfo.getSelectedPricePoint().getMemberPricePointKey();
            }
            else if (isZjBuy)
            {
                return backFlightMsgInfo.getSelectedPricePoint().getZjPricePointKey();
            }
            else
            {
                return backFlightMsgInfo.getSelectedPricePoint().getPricePointKey();
            }

        }
        return null;
    }

    public String getBigCabin()
    {
        return bigCabin;
    }

    public boolean isAmerica()
    {
        return isAmerica;
    }

    public boolean isShowTaxInNew()
    {
        return isShowTaxInNew;
    }

    public String getAsteriskFeeDesc()
    {
        return asteriskFeeDesc;
    }

    /**
     * Multi trip status comes only from the stored int trip type, so an instance from create is
     * never a multi trip.
     */
    public boolean isMultiTrip()
    {
        return getTripType() == com.zalnolia.melrefen.data_repo.impl.common.TripType.TRIP_TYPE_MUL_TRIP;
    }

    /**
     * Maps the stored int trip type to the TripType enum; any value other than the three known
     * ones gives null, which the date getters then treat as no match.
     */
    public TripType getTripType2()
    {
        TripType type = null;
        int tripType = getTripType();
        if (tripType == com.zalnolia.melrefen.data_repo.impl.common.TripType.TRIP_TYPE_ONE_WAY)
        {
            type = TripType.ONE_WAY;
        }
        else if (tripType == com.zalnolia.melrefen.data_repo.impl.common.TripType.TRIP_TYPE_ROUND_TRIP)
        {
            type = TripType.ROUND_TRIP;
        }
        else if (tripType == com.zalnolia.melrefen.data_repo.impl.common.TripType.TRIP_TYPE_MUL_TRIP)
        {
            type = TripType.MULTI_TRIP;
        }
        return type;
    }

    public boolean isRoundTrip()
    {
        return getTripType() == com.zalnolia.melrefen.data_repo.impl.common.TripType.TRIP_TYPE_ROUND_TRIP;
    }

    /**
     * Applies a price verification response. The total and per-passenger lists are cleared and
     * rebuilt, multi trips also rebuild the shared luggage list, and each direction's flight gets
     * new luggage, price details and adult price. For multi trips each sub-segment's cabin is set
     * from the matching verify segment. Finally the tax flag, fee text and discount tip are copied
     * and hasVerifyPrice is set; a null response changes nothing.
     */
    public void doVerifyPriceInfo(VerifyPriceInfo verifyPriceInfo)
    {
        if (verifyPriceInfo == null)
        {
            return;
        }
        List<BookPriceDetailInfo> totalPriceInfos = getTotalPriceInfos();
        List<BookPriceDetailInfo> adultPriceInfos = getAdultPriceInfos();
        List<BookPriceDetailInfo> childPriceInfos = getChildPriceInfos();
        List<BookPriceDetailInfo> babyPriceInfos = getBabyPriceInfos();

        // Clearing before the rebuild keeps the lists from gaining duplicate rows when a price is
        // verified more than once.
        totalPriceInfos.clear();
        adultPriceInfos.clear();
        childPriceInfos.clear();
        babyPriceInfos.clear();

        BookFlightMsgInfo.initBookPriceDetailInfo(totalPriceInfos, adultPriceInfos,
                childPriceInfos, babyPriceInfos, adultNum, childNum, babyNum, verifyPriceInfo,
                isZjBuy);

        // Only multi trips keep luggage at booking level; one-way and round trips get theirs per
        // flight in updateFlightPrices.
        if (isMultiTrip())
        {
            lugInfos.clear();
            BookFlightMsgInfo.initTicketDetailLugInfos(lugInfos, isInter, verifyPriceInfo);
        }

        // updateFlightPrices returns at once for a null flight, so this call does nothing for
        // multi trips, where goFlightMsgInfo is null.
        updateFlightPrices(goFlightMsgInfo, verifyPriceInfo);

        if (backFlightMsgInfo != null)
        {
            updateFlightPrices(backFlightMsgInfo, verifyPriceInfo);
        }
        if (verifyPriceInfo != null)
        {
            if (isMultiTrip())
            {
                List<BookFlightMsgInfo> multiFlightMsgInfos = getMultiFlightMsgInfos();
                if (!CollectionUtil.isEmpty(multiFlightMsgInfos))
                {
                    // 按分程序号和出发地匹配各航段的舱位排序
                    BookFlightMsgInfo flightMsgInfo;
                    List<CabinDetail> cabinDetails;
                    List<FlightSubSegWrapper> flightSegInfos;
                    FlightSubSegWrapper subSegWrapper;
                    List<FlightSeg> seg;
                    String cabinSortList;
                    // For each leg i and each of its sub-segments j, the verify segment with odRph
                    // equal to i + 1 and origin code equal to the sub-segment's first flight
                    // airport supplies the cabin order for cabin detail j. Example: on the second
                    // leg, a sub-segment leaving from code X takes the first verify segment with
                    // odRph "2" and orgCode X. This expects every leg to have a selected price
                    // point with at least as many cabin details as sub-segments.
                    for (int i = 0; i < multiFlightMsgInfos.size(); i++)
                    {
                        flightMsgInfo = multiFlightMsgInfos.get(i);
                        cabinDetails = flightMsgInfo.getSelectedPricePoint().getCabinDetail();
                        flightSegInfos = flightMsgInfo.airItineraryInfo.getFlightSubSegs();
                        for (int j = 0; j < flightSegInfos.size(); j++)
                        {
                            subSegWrapper = flightSegInfos.get(j);
                            seg = subSegWrapper.getFlightSegs();
                            // Reset for every sub-segment so that, when no verify segment matches,
                            // its cabin is set to null instead of keeping the previous
                            // sub-segment's value.
                            cabinSortList = null;
                            String airCode = seg.get(0).getPlace().getAirCode();
                            if (airCode != null
                                    && verifyPriceInfo != null
                                    && !CollectionUtil.isEmpty(verifyPriceInfo.segs))
                            {
                                VerifyPriceInfo.FlightSegInfo segInfo;
                                for (int k = 0; k < verifyPriceInfo.segs.size(); k++)
                                {
                                    segInfo = verifyPriceInfo.segs.get(k);
                                    // odRph is compared as text with the one-based leg number, so
                                    // the first leg (i = 0) matches "1".
                                    if (StringUtils.isEqual(String.valueOf(i + 1), segInfo.odRph)
                                            && StringUtils.isEqual(airCode, segInfo.orgCode))
                                    {
                                        cabinSortList = segInfo.cabinSortList;
                                        break;
                                    }
                                }
                            }

                            cabinDetails.get(j).setCabin(cabinSortList);
                        }
                    }
                }

            }
        }

        // Tax display and fee text change only when the response carries a total price; otherwise
        // the previous values, initially false and "--", remain.
        if (verifyPriceInfo != null && verifyPriceInfo.totalPrice != null
                && verifyPriceInfo.totalPrice.totalPrice != null)
        {
            isShowTaxInNew = verifyPriceInfo.isShowTaxInNew;
            asteriskFeeDesc = verifyPriceInfo.asteriskFeeDesc;
        }

        showDiscountTip = verifyPriceInfo.showDiscountTip;

        // Set last, after all lists and prices have been rebuilt from this response.
        hasVerifyPrice = true;
    }

    /**
     * Rebuilds one flight's luggage rows and price details from the verify response and sets its
     * price to the adult total as plain text, such as "1280.00" instead of scientific notation;
     * null flights are skipped.
     */
    private void updateFlightPrices(BookFlightMsgInfo flightMsgInfo,
            VerifyPriceInfo verifyPriceInfo)
    {
        if (flightMsgInfo == null)
        {
            return;
        }
        // 更新往返的行李价格信息
        flightMsgInfo.bookTicketLugInfos.clear();
        BookFlightMsgInfo.initTicketDetailLugInfos(flightMsgInfo.bookTicketLugInfos, isInter,
                verifyPriceInfo);

        // 更新往返的价格细节
        flightMsgInfo.bookPriceDetailInfos.clear();
        BookFlightMsgInfo.initBookPriceDetailInfo(flightMsgInfo.bookPriceDetailInfos,
                flightMsgInfo.adultDetailInfos, flightMsgInfo.childDetailInfos,
                flightMsgInfo.babyDetailInfos, adultNum, childNum, babyNum, verifyPriceInfo,
                isZjBuy);

        // 更新往返的价格
        try
        {
            flightMsgInfo.price = verifyPriceInfo.adtPrice.totalPrice.toPlainString();
        }
        catch (Exception e)
        {
        }
    }

    public List<BookTicketLugInfo> getLugInfos()
    {
        return lugInfos;
    }

    /**
     * Collects the change and refund conditions of every cabin of the selected outbound fare and
     * then of the return fare, numbering them from 1 across both directions. Example: two outbound
     * cabins get 1 and 2, and the one return cabin gets 3. Multi trips are passed to
     * getMultiTripEndorse; a null info or a missing outbound fare gives an empty list.
     */
    public static List<ServiceCondition> getEndorse(TicketProcessInfo ticketProcessInfo)
    {
        if (ticketProcessInfo != null && ticketProcessInfo.isMultiTrip())
        {
            return getMultiTripEndorse(ticketProcessInfo);
        }

        List<ServiceCondition> serviceConditionList = new ArrayList<>();
        if (ticketProcessInfo != null
                && ticketProcessInfo.getGoFlightMsgInfo() != null
                && ticketProcessInfo.getGoFlightMsgInfo().getSelectedPricePoint() != null)
        {
            List<CabinInfo> cabinInfos =
                    ticketProcessInfo.getGoFlightMsgInfo().getSelectedPricePoint().getCarbinInfos();
            int index = 0;
            if (!CollectionUtil.isEmpty(cabinInfos))
            {
                for (CabinInfo cabinInfo : cabinInfos)
                {
                    ServiceCondition serviceCondition = cabinInfo.getServiceCondition();
                    // Cabins without a condition are skipped and do not use up an index number.
                    if (serviceCondition != null)
                    {
                        serviceCondition.setIndex(++index);
                        serviceConditionList.add(serviceCondition);
                    }
                }
            }
            if (ticketProcessInfo.getBackFlightMsgInfo() != null
                    && ticketProcessInfo.getBackFlightMsgInfo().getSelectedPricePoint() != null)
            {
                List<CabinInfo> cabinInfos1 =
                        ticketProcessInfo.getBackFlightMsgInfo().getSelectedPricePoint().getCarbinInfos();
                if (!CollectionUtil.isEmpty(cabinInfos1))
                {
                    for (CabinInfo cabinInfo : cabinInfos1)
                    {
                        ServiceCondition serviceCondition = cabinInfo.getServiceCondition();
                        if (serviceCondition != null)
                        {
                            serviceCondition.setIndex(++index);
                            serviceConditionList.add(serviceCondition);
                        }
                    }
                }
            }

        }
        return serviceConditionList;
    }

    /**
     * Same numbering as getEndorse but across all legs in order; it reads the argument before
     * checking anything, so callers pass a non-null info, as getEndorse does after its own check.
     * Each leg needs a selected price point with a cabin list.
     */
    public static List<ServiceCondition> getMultiTripEndorse(TicketProcessInfo ticketProcessInfo)
    {
        List<ServiceCondition> serviceConditionList = new ArrayList<>();
        if (ticketProcessInfo.isMultiTrip())
        {
            List<BookFlightMsgInfo> multiFlightMsgInfos =
                    ticketProcessInfo.getMultiFlightMsgInfos();
            if (!CollectionUtil.isEmpty(multiFlightMsgInfos))
            {
                BookFlightMsgInfo flightMsgInfo;
                List<CabinInfo> cabinDetails;
                int conditionIndex = 0;
                for (int i = 0; i < multiFlightMsgInfos.size(); i++)
                {
                    flightMsgInfo = multiFlightMsgInfos.get(i);
                    cabinDetails = flightMsgInfo.getSelectedPricePoint().getCarbinInfos();
                    for (CabinInfo carbinInfo : cabinDetails)
                    {
                        ServiceCondition serviceCondition = carbinInfo.getServiceCondition();
                        if (serviceCondition != null)
                        {
                            serviceCondition.setIndex(++conditionIndex);
                            serviceConditionList.add(serviceCondition);
                        }
                    }
                }
            }

        }
        return serviceConditionList;
    }

    /**
     * International version of getEndorse: builds a new condition for each cabin with the fare
     * family's from and to and a description. The description joins the verify segment's fare
     * family texts, a blank line, the fare family's additional text, then the child and infant
     * notes each on a new line. Verify segments are matched by position; multi trips are passed to
     * getMultiTripEndorseInter.
     */
    public static List<ServiceCondition> getEndorseInter(TicketProcessInfo ticketProcessInfo,
            VerifyPriceInfo verifyPriceInfo)
    {
        if (ticketProcessInfo != null && ticketProcessInfo.isMultiTrip())
        {
            return getMultiTripEndorseInter(ticketProcessInfo, verifyPriceInfo);
        }

        List<ServiceCondition> serviceConditionList = new ArrayList<>();
        if (ticketProcessInfo != null
                && ticketProcessInfo.getGoFlightMsgInfo() != null
                && ticketProcessInfo.getGoFlightMsgInfo().getSelectedPricePoint() != null)
        {
            List<CabinInfo> cabinInfos =
                    ticketProcessInfo.getGoFlightMsgInfo().getSelectedPricePoint().getCarbinInfos();
            // goCount stays at the outbound cabin count, so the return loop can find its verify
            // segments after the outbound ones.
            int goCount = 0;
            int index = 0;
            if (!CollectionUtil.isEmpty(cabinInfos))
            {
                goCount = cabinInfos.size();
                for (int i = 0; i < goCount; i++)
                {
                    CabinInfo cabinInfo = cabinInfos.get(i);
                    ServiceCondition serviceCondition = new ServiceCondition();
                    serviceCondition.setFrom(cabinInfo.getFareFamily().getFrom());
                    serviceCondition.setTo(cabinInfo.getFareFamily().getTo());

                    StringBuilder stringBuilder = new StringBuilder();

                    // A missing verify segment for this position leaves the description to the
                    // fare family texts alone.
                    if (verifyPriceInfo != null
                            && verifyPriceInfo.segs != null
                            && verifyPriceInfo.segs.size() > i)
                    {
                        VerifyPriceInfo.FlightSegInfo segInfo = verifyPriceInfo.segs.get(i);
                        for (String str : segInfo.farefamilyText)
                        {
                            if (!TextUtils.isEmpty(str))
                            {
                                stringBuilder.append(str);
                            }
                        }
                    }
                    // The blank line is added only when verify texts were written, so a
                    // description without them starts directly with the additional text.
                    if (!TextUtils.isEmpty(stringBuilder))
                    {
                        stringBuilder.append("\n\n");
                    }
                    stringBuilder.append(cabinInfo.getFareFamily().getAdditional());
                    String additionalChild = cabinInfo.getFareFamily().getAdditionalChild();
                    if (!TextUtils.isEmpty(additionalChild))
                    {
                        stringBuilder.append("\n");
                        stringBuilder.append(additionalChild);
                    }
                    String additionalInfant = cabinInfo.getFareFamily().getAdditionalInfant();
                    if (!TextUtils.isEmpty(additionalInfant))
                    {
                        stringBuilder.append("\n");
                        stringBuilder.append(additionalInfant);
                    }
                    serviceCondition.setMoreDesc(stringBuilder.toString());
                    serviceCondition.setIndex(++index);
                    serviceConditionList.add(serviceCondition);
                }
            }
            if (ticketProcessInfo.getBackFlightMsgInfo() != null
                    && ticketProcessInfo.getBackFlightMsgInfo().getSelectedPricePoint() != null)
            {
                List<CabinInfo> cabinInfos1 =
                        ticketProcessInfo.getBackFlightMsgInfo().getSelectedPricePoint().getCarbinInfos();
                if (!CollectionUtil.isEmpty(cabinInfos1))
                {
                    int backCount = cabinInfos1.size();
                    for (int i = 0; i < backCount; i++)
                    {
                        CabinInfo cabinInfo = cabinInfos1.get(i);
                        ServiceCondition serviceCondition = new ServiceCondition();
                        serviceCondition.setFrom(cabinInfo.getFareFamily().getFrom());
                        serviceCondition.setTo(cabinInfo.getFareFamily().getTo());

                        StringBuilder stringBuilder = new StringBuilder();
                        // 回程航段在校验结果中排在去程航段之后
                        if (verifyPriceInfo != null
                                && verifyPriceInfo.segs != null
                                && verifyPriceInfo.segs.size() > i + goCount)
                        {
                            VerifyPriceInfo.FlightSegInfo segInfo =
                                    verifyPriceInfo.segs.get(i + goCount);
                            for (String str : segInfo.farefamilyText)
                            {
                                if (!TextUtils.isEmpty(str))
                                {
                                    stringBuilder.append(str);
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(stringBuilder))
                        {
                            stringBuilder.append("\n\n");
                        }
                        stringBuilder.append(cabinInfo.getFareFamily().getAdditional());
                        String additionalChild = cabinInfo.getFareFamily().getAdditionalChild();
                        if (!TextUtils.isEmpty(additionalChild))
                        {
                            stringBuilder.append("\n");
                            stringBuilder.append(additionalChild);
                        }
                        String additionalInfant = cabinInfo.getFareFamily().getAdditionalInfant();
                        if (!TextUtils.isEmpty(additionalInfant))
                        {
                            stringBuilder.append("\n");
                            stringBuilder.append(additionalInfant);
                        }
                        serviceCondition.setMoreDesc(stringBuilder.toString());
                        serviceCondition.setIndex(++index);
                        serviceConditionList.add(serviceCondition);
                    }
                }
            }

        }
        return serviceConditionList;
    }

    /**
     * Multi-trip version of getEndorseInter: cabins of all legs are numbered in order, and
     * cabinCount treats the verify segments as one flat list across legs. Example: a first leg
     * with two cabins and a second with one gives the third condition verify segment 2. Unlike the
     * one- and two-direction version, an empty additional text is left out here.
     */
    public static List<ServiceCondition> getMultiTripEndorseInter(TicketProcessInfo ticketProcessInfo,
            VerifyPriceInfo verifyPriceInfo)
    {
        List<ServiceCondition> serviceConditionList = new ArrayList<>();
        if (ticketProcessInfo.isMultiTrip())
        {
            List<BookFlightMsgInfo> multiFlightMsgInfos =
                    ticketProcessInfo.getMultiFlightMsgInfos();
            if (!CollectionUtil.isEmpty(multiFlightMsgInfos))
            {
                BookFlightMsgInfo flightMsgInfo;
                List<CabinInfo> cabinDetails;
                int conditionIndex = 0;
                int cabinCount = 0;
                for (int i = 0; i < multiFlightMsgInfos.size(); i++)
                {
                    flightMsgInfo = multiFlightMsgInfos.get(i);
                    cabinDetails = flightMsgInfo.getSelectedPricePoint().getCarbinInfos();
                    // Legs with no cabins add no conditions and do not advance cabinCount.
                    if (!CollectionUtil.isEmpty(cabinDetails))
                    {
                        int goCount = cabinDetails.size();
                        for (int j = 0; j < goCount; j++)
                        {
                            CabinInfo carbinInfo = cabinDetails.get(j);
                            ServiceCondition serviceCondition = new ServiceCondition();
                            serviceCondition.setFrom(carbinInfo.getFareFamily().getFrom());
                            serviceCondition.setTo(carbinInfo.getFareFamily().getTo());
                            StringBuilder stringBuilder = new StringBuilder();
                            if (verifyPriceInfo != null
                                    && verifyPriceInfo.segs != null
                                    && verifyPriceInfo.segs.size() > cabinCount)
                            {
                                VerifyPriceInfo.FlightSegInfo segInfo = verifyPriceInfo.segs.get(cabinCount);
                                for (String str : segInfo.farefamilyText)
                                {
                                    if (!TextUtils.isEmpty(str))
                                    {
                                        stringBuilder.append(str);
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(stringBuilder))
                            {
                                stringBuilder.append("\n\n");
                            }
                            String additional = carbinInfo.getFareFamily().getAdditional();
                            if (!TextUtils.isEmpty(additional))
                            {
                                stringBuilder.append(additional);
                            }

                            String additionalChild = carbinInfo.getFareFamily().getAdditionalChild();
                            if (!TextUtils.isEmpty(additionalChild))
                            {
                                stringBuilder.append("\n");
                                stringBuilder.append(additionalChild);
                            }
                            String additionalInfant = carbinInfo.getFareFamily().getAdditionalInfant();
                            if (!TextUtils.isEmpty(additionalInfant))
                            {
                                stringBuilder.append("\n");
                                stringBuilder.append(additionalInfant);
                            }
                            serviceCondition.setMoreDesc(stringBuilder.toString());
                            serviceCondition.setIndex(++conditionIndex);
                            serviceConditionList.add(serviceCondition);
                            // Advanced after each cabin so the next cabin, even on the next leg,
                            // reads the next verify segment.
                            cabinCount++;
                        }
                    }
                }
            }

        }
        return serviceConditionList;
    }

    public List<BookPriceDetailInfo> getBabyPriceInfos()
    {
        return babyPriceInfos;
    }

    /**
     * Date of the first segment, normalised by parsing and formatting: taken from the first leg
     * for multi trips and otherwise from the outbound flight, which must then be present.
     */
    public String getFisrtSegDate()
    {
        TripType tripType = getTripType2();
        if (TripType.MULTI_TRIP.equals(tripType))
        {
            return DateUtils.format(DateUtils.parse(getMultiFlightMsgInfos().get(0).getFlightDate()));
        }
        else
        {
            return DateUtils.format(DateUtils.parse(getGoFlightMsgInfo().getFlightDate()));
        }
    }

    /**
     * Date of the trip's last segment: the outbound flight's last segment for one way, the return
     * flight's for a round trip as judged by TripTypeUtils, and the last leg's for a multi trip.
     * An unknown trip type gives null.
     */
    public String getLastSegFlightDate()
    {
        TripType tripType = getTripType2();
        if (TripType.ONE_WAY.equals(tripType))
        {
            return DateUtils.format(DateUtils.parse(getGoFlightMsgInfo().getLastSegFlightDate()));
        }
        else if (TripTypeUtils.isRoundTrip(tripType))
        {
            return DateUtils.format(DateUtils.parse(getBackFlightMsgInfo().getLastSegFlightDate()));
        }
        else if (TripType.MULTI_TRIP.equals(tripType))
        {
            List<BookFlightMsgInfo> list = getMultiFlightMsgInfos();
            return DateUtils.format(DateUtils.parse(list.get(list.size() - 1).getLastSegFlightDate()));
        }
        else
        {
            return null;
        }
    }

    /**
     * Recounts adults, children and babies from the chosen passengers by each passenger's type,
     * ignoring wrappers without a passenger, so that countTotalPrice can multiply prices by the
     * real counts.
     */
    public void countPassengerType(List<PassengerInfoWrapper> passengerInfoWrappers)
    {
        int adultPeopleCount = 0;
        int childPeopleCount = 0;
        int babyPeopleCount = 0;
        for (PassengerInfoWrapper passengerInfoWrap : passengerInfoWrappers)
        {
            if (passengerInfoWrap.getPassenger() != null)
            {
                if ("".equals(passengerInfoWrap.getPassenger().passengerType))
                {
                    adultPeopleCount++;
                }
                if ("".equals(passengerInfoWrap.getPassenger().passengerType))
                {
                    childPeopleCount++;
                }
                if ("".equals(passengerInfoWrap.getPassenger().passengerType))
                {
                    babyPeopleCount++;
                }
            }
        }

        // Counts are replaced when at least one passenger was counted or the list is empty;
        // otherwise the counts from the search are kept.
        if (adultPeopleCount != 0 || childPeopleCount != 0 || babyPeopleCount != 0 || CollectionUtil.isEmpty(passengerInfoWrappers))
        {
            adultNum = adultPeopleCount;
            childNum = childPeopleCount;
            babyNum = babyPeopleCount;
        }

    }

    /**
     * Sums each passenger type's verified total price times its count and stores it as
     * detailTotalPrice. Example: 2 adults at 1000 and 1 child at 500 give "2500.0", because
     * String.valueOf of a double keeps the decimal. A type with a zero count or no price is left
     * out; a null response keeps the old value.
     */
    public void countTotalPrice(VerifyPriceInfo verifyPriceInfo)
    {
        if (verifyPriceInfo == null)
        {
            return;
        }
        double totalPrice = 0;
        if (adultNum > 0 && verifyPriceInfo.adtPrice != null)
        {
            totalPrice += verifyPriceInfo.adtPrice.totalPrice.doubleValue() * adultNum;
        }
        if (childNum > 0 && verifyPriceInfo.chdPrice != null)
        {
            totalPrice += verifyPriceInfo.chdPrice.totalPrice.doubleValue() * childNum;
        }
        if (babyNum > 0 && verifyPriceInfo.infPrice != null)
        {
            totalPrice += verifyPriceInfo.infPrice.totalPrice.doubleValue() * babyNum;
        }
        detailTotalPrice = String.valueOf(totalPrice);
    }

    /**
     * Builds the right choices of the selected fares, 0 for the outbound and 1 for the return
     * direction, keeping only tables with both code and info. Returns null rather than an empty
     * list when neither direction has one.
     */
    public List<ChooseRight> getChooseRights()
    {
        ArrayList<ChooseRight> list = new ArrayList<>();
        if (goFlightMsgInfo != null && goFlightMsgInfo.getChooseRightTable() != null)
        {
            RightTable table = goFlightMsgInfo.getChooseRightTable();
            String code = table.getCode();
            String info = table.getInfo();
            if (code != null && info != null)
            {
                list.add(new ChooseRight(0, code, info));
            }
        }
        if (backFlightMsgInfo != null && backFlightMsgInfo.getChooseRightTable() != null)
        {
            RightTable table = backFlightMsgInfo.getChooseRightTable();
            String code = table.getCode();
            String info = table.getInfo();
            if (code != null && info != null)
            {
                list.add(new ChooseRight(1, code, info));
            }
        }
        return list.size() > 0 ? list : null;
    }

    /**
     * Reports whether the booking contains a transit. For multi trips the legs' itinerary stop
     * types are checked first; then an outbound or return flight whose flyType is 2 also counts.
     * Each check runs only while no transit has been found.
     */
    public boolean hasTransit()
    {
        boolean hasTranst = false;
        if (isMultiTrip())
        {
            List<BookFlightMsgInfo> list = getMultiFlightMsgInfos();
            if (list != null)
            {
                for (BookFlightMsgInfo mi : list)
                {
                    if (mi.airItineraryInfo != null
                            && "".equals(mi.airItineraryInfo.getStopType()))
                    {
                        hasTranst = true;
                        break;
                    }
                }

            }
        }

        if (!hasTranst && (goFlightMsgInfo != null && goFlightMsgInfo.flyType == 2))
        {
            hasTranst = true;
        }

        if (!hasTranst && (backFlightMsgInfo != null && backFlightMsgInfo.flyType == 2))
        {
            hasTranst = true;
        }

        return hasTranst;
    }
}
