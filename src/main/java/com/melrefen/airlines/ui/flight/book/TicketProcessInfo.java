/*
 * Holds the state of a ticket order during booking: the chosen legs, passenger counts per type,
 * price-detail lists and totals. The static factories build it from search parameters and the
 * selected tickets, either as go/back legs or as a list of legs for a multi-city trip, and decide
 * once whether the whole order is international. After the server's price verification,
 * doVerifyPriceInfo rebuilds the order-level and per-leg price-detail lists, while
 * countPassengerType, updateTicketTotalPrice and countTotalPrice derive counts and totals from the
 * stored counts. Several queries look at the go leg first, then the back leg, then the multi-city
 * list. The object moves between screens as a Parcelable, and its read and write orders must
 * match.
 */
package com.melrefen.airlines.ui.flight.book;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.melrefen.airlines.api.model.book.ChooseRight;
import com.melrefen.airlines.api.model.book.FlightSegInfo;
import com.melrefen.airlines.api.model.book.VerifyPriceInfo;
import com.melrefen.airlines.common.utils.FlightExchangeUtils;
import com.melrefen.airlines.data.model.ApiSource;
import com.melrefen.airlines.data.model.TripType;
import com.melrefen.airlines.data.model.flight.AirItinerary;
import com.melrefen.airlines.data.model.flight.CabinDetail;
import com.melrefen.airlines.data.model.flight.MemberDayConfig;
import com.melrefen.airlines.data.model.flight.PassengerQueryPolicy;
import com.melrefen.airlines.data.model.flight.PassengerQueryProfile;
import com.melrefen.airlines.repo.response.optimize.Reserve;
import com.melrefen.airlines.data.model.flight.RightTable;
import com.melrefen.airlines.data.model.flight.RouteItem;
import com.melrefen.airlines.data.model.flight.SearchFlightParams;
import com.melrefen.airlines.data.model.flight.SearchFlightSegment;
import com.melrefen.airlines.domain.book.BookingAirportInfo;
import com.melrefen.airlines.domain.book.BookingAirportResolver;
import com.melrefen.airlines.ui.flight.result.BookTicketInfo;
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.DateUtil;
import com.zalnolia.hnairlib.utils.ObjectsCompat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单需要计算、展示的信息：乘机人、各机票类别数、总价
 */
public class TicketProcessInfo extends BeanEntity implements Parcelable {

    /**
     * Builds the order for a multi-city trip, with one BookTicketInfo per searched segment in the
     * same order. Returns null when the params are null or the ticket list is empty. Throws
     * IllegalStateException when the ticket count differs from the segment count. The area-type
     * codes of all segments are concatenated in order, and the international flag is decided
     * before any leg is built, so every leg gets the same flag. The go and back legs stay null;
     * the legs live only in multiFlightMsgInfos.
     */
    public static TicketProcessInfo createMultiTrip(SearchFlightParams searchFlightParams,
                                                    boolean forceInter,
                                                    boolean toAsia,
                                                    String shoppingKey,
                                                    List<BookTicketInfo> ticketInfos,
                                                    boolean isZjBuy,
                                                    boolean memberDayBuy) {
        if (searchFlightParams == null || CollectionUtil.isEmpty(ticketInfos)) {
            return null;
        }
        int segCount = searchFlightParams.getSegments().size();
        if (ticketInfos.size() != segCount) {
            // Index i of the segments and of ticketInfos must describe the same leg, so a count
            // mismatch is fatal rather than silently misaligned.
            throw new IllegalStateException("预订航段信息不完整");
        }
        // Starts from forceInter, so a forced international order stays international whatever the
        // airports resolve to.
        boolean isInter = forceInter;
        //多程逐段判断国内国际，只要有一段国际则就是国际
        StringBuilder assembleAreaType = new StringBuilder();
        for (int i = 0; i < segCount; i++) {
            SearchFlightSegment segment = searchFlightParams.getSegments().get(i);
            AirItinerary itinerary = ticketInfos.get(i).getAirItineraryInfo();
            // Resolution uses both the searched city codes and the itinerary's actual airport
            // codes for this segment.
            BookingAirportInfo bookingAirportInfo = BookingAirportResolver.resolveFlightInfo(
                    segment.orgCode, segment.dstCode, itinerary.getDepCode(), itinerary.getArrCode());
            assembleAreaType.append(bookingAirportInfo.getAssembleAreaType());
            // Once isInter is true, the else branch keeps it true. For example, domestic,
            // international, domestic segments end with isInter true.
            if (!isInter && !bookingAirportInfo.isInternational()) {
                isInter = false;
            } else {
                isInter = true;
            }
        }
        // Legs are built only after the loop so that every leg uses the order-wide international
        // flag, not a per-segment one.
        List<BookFlightMsgInfo> multiTripFlightMsgInfo = new ArrayList<>();
        for (BookTicketInfo bookTicketInfo : ticketInfos) {
            multiTripFlightMsgInfo.add(createFlightMsgInfo(searchFlightParams, isInter, bookTicketInfo));
        }

        TripType tripType = searchFlightParams.getTripType();
        int adultNum = searchFlightParams.getAdultNum();
        int childNum = searchFlightParams.getChildNum();
        int babyNum = searchFlightParams.getBabyNum();
        PassengerQueryProfile profile = PassengerQueryPolicy.resolve(searchFlightParams);
        boolean withChild = profile.getSupportsChild();
        boolean withBaby = profile.getSupportsInfant();
        boolean canSellInsurance = true;
        String insuranceCode = "";
        String detailTotalPrice = "--";
        boolean isShowTaxInNew = false;
        String asteriskFeeDesc = "--";
        boolean isFromSuggestFlight = searchFlightParams.isFromSuggestFlight();
        // Takes the first cabin class of the search, so the search must carry at least one cabin
        // class or get(0) throws.
        String bigCabin = searchFlightParams.getCabinClasses().get(0).getCode();
        // Go and back legs are passed as null. toAsia is stored in the isAmerica field by
        // parameter position.
        TicketProcessInfo processInfo =
                new TicketProcessInfo(null, null, tripType, assembleAreaType.toString(), adultNum,
                        childNum,
                        babyNum, withChild, withBaby, canSellInsurance, toAsia, isInter,
                        shoppingKey, insuranceCode, detailTotalPrice, isShowTaxInNew,
                        asteriskFeeDesc, isZjBuy, bigCabin, isFromSuggestFlight);
        processInfo.multiFlightMsgInfos = multiTripFlightMsgInfo;
        return processInfo;
    }

    /**
     * Builds the order for a one-way trip, or for a round trip when backBookTicketInfo is given.
     * Returns null when the params or the go ticket are null. The international flag and the area
     * type come only from the searched origin and destination and the go itinerary's airports. The
     * back leg reuses that flag.
     */
    public static TicketProcessInfo create(
            SearchFlightParams searchFlightParams,
            boolean forceInter,
            boolean toAsia,
            String shoppingKey,
            BookTicketInfo goBookTicketInfo,
            @Nullable BookTicketInfo backBookTicketInfo,
            boolean isZjBuy,
            boolean memberDayBuy,
            String bigCabin) {
        if (searchFlightParams == null || goBookTicketInfo == null) {
            return null;
        }
        AirItinerary goItinerary = goBookTicketInfo.getAirItineraryInfo();

        BookingAirportInfo bookingAirportInfo = BookingAirportResolver.resolveFlightInfo(
                searchFlightParams.getOrgCode(), searchFlightParams.getDstCode(),
                goItinerary.getDepCode(), goItinerary.getArrCode());
        // forceInter takes priority; otherwise the resolver's verdict for the go leg decides.
        boolean isInter =
                forceInter || bookingAirportInfo.isInternational();

        BookFlightMsgInfo goFlightMsgInfo =
                createFlightMsgInfo(searchFlightParams, isInter, goBookTicketInfo);
        BookFlightMsgInfo backFlightMsgInfo = null;
        if (backBookTicketInfo != null) {
            backFlightMsgInfo =
                    createFlightMsgInfo(searchFlightParams, isInter, backBookTicketInfo);
        }
        TripType tripType = searchFlightParams.getTripType();
        // Only the adult count is taken from the search. Child and infant counts start at zero
        // here and are expected to be set later, for example by countPassengerType.
        int adultNum = searchFlightParams.getAdultNum();
        PassengerQueryProfile profile = PassengerQueryPolicy.resolve(searchFlightParams);
        boolean withChild = profile.getSupportsChild();
        boolean withBaby = profile.getSupportsInfant();
        boolean canSellInsurance = true;

        int childNum = 0;
        int babyNum = 0;
        String insuranceCode = "";
        String detailTotalPrice = "--";
        boolean isShowTaxInNew = false;
        String asteriskFeeDesc = "--";
        boolean isFromSuggestFlight = searchFlightParams.isFromSuggestFlight();
        return new TicketProcessInfo(goFlightMsgInfo, backFlightMsgInfo, tripType,
                bookingAirportInfo.getAssembleAreaType(),
                adultNum, childNum, babyNum, withChild, withBaby, canSellInsurance, toAsia, isInter,
                shoppingKey, insuranceCode, detailTotalPrice,
                isShowTaxInNew, asteriskFeeDesc, isZjBuy, bigCabin, isFromSuggestFlight);
    }

    /**
     * Single place where both factories turn a selected ticket into a leg, so all legs are built
     * the same way with the order-wide international flag.
     */
    public static BookFlightMsgInfo createFlightMsgInfo(
            SearchFlightParams searchFlightParams,
            boolean isInter,
            BookTicketInfo bookTicketInfo) {
        return BookFlightMsgInfo.create(searchFlightParams, isInter, bookTicketInfo);
    }

    /**
     * Not assigned anywhere in this class and not parceled; the order-wide flag that is actually
     * used is isInter.
     */
    public boolean isInternation;
    public BookFlightMsgInfo goFlightMsgInfo;
    public BookFlightMsgInfo backFlightMsgInfo;
    /**
     * Set only by createMultiTrip or from a Parcel. It stays null for one-way and round trips, and
     * callers null-check it.
     */
    private List<BookFlightMsgInfo> multiFlightMsgInfos;
    /**
     * Order-level price detail lists. resetPriceDetails clears them in place and refills them, so
     * a list set through a setter must be mutable.
     */
    private List<BookPriceDetailInfo> totalPriceInfos = new ArrayList<>();
    private List<BookPriceDetailInfo> adultPriceInfos = new ArrayList<>();
    private List<BookPriceDetailInfo> childPriceInfos = new ArrayList<>();
    private List<BookPriceDetailInfo> babyPriceInfos = new ArrayList<>();
    /**
     * For multi-city orders, holds the concatenation of each segment's area-type code in segment
     * order.
     */
    public String assembleAreaType;
    /**
     * Passenger counts drive every price calculation below. countPassengerType may overwrite them
     * from the entered passengers.
     */
    public int adultNum;
    public int childNum;
    public int babyNum;
    public boolean withChild;
    public boolean withBaby;
    private boolean canSellInsurance;
    public boolean isAmerica;
    public boolean isInter; //整单属性：是否国际
    public String shoppingKey;
    public boolean isZjBuy;
    public Reserve reserve;
    /**
     * Stays null until updateTicketTotalPrice runs, and is not parceled, so a recreated instance
     * has it null again.
     */
    public BigDecimal ticketTotalPrice;
    public String bigCabin;//舱位等级代码
    public String insuranceCode;
    /**
     * Holds the placeholder "--" from the factories until countTotalPrice stores the computed sum
     * as a decimal string.
     */
    public String detailTotalPrice;
    public boolean isShowTaxInNew;
    private String asteriskFeeDesc;
    /**
     * Set to true by doVerifyPriceInfo once a verification result has been applied, and carried
     * through the Parcel.
     */
    public boolean hasVerifyPrice = false;
    public MemberDayConfig memberDayConfig;
    public boolean showDiscountTip;



    /**
     * 是否来自推荐航班
     */
    public boolean isFromSuggestFlight;

    public TripType getTripType() {
        return tripType;
    }

    public TripType tripType;

    public BookFlightMsgInfo getGoFlightMsgInfo() {
        return goFlightMsgInfo;
    }

    /**
     * The API source comes only from the go leg's selected price point. Returns null for a
     * multi-city order, where the go leg is null.
     */
    @Nullable
    public ApiSource getApiSource() {
        if (goFlightMsgInfo != null && goFlightMsgInfo.getSelectedPricePoint() != null) {
            return goFlightMsgInfo.getSelectedPricePoint().getApiSource();
        }
        return null;
    }

    public BookFlightMsgInfo getBackFlightMsgInfo() {
        return backFlightMsgInfo;
    }

    public List<BookFlightMsgInfo> getMultiFlightMsgInfos() {
        return multiFlightMsgInfos;
    }

    public List<BookPriceDetailInfo> getTotalPriceInfos() {
        return totalPriceInfos;
    }

    public TicketProcessInfo setTotalPriceInfos(List<BookPriceDetailInfo> totalPriceInfos) {
        this.totalPriceInfos = totalPriceInfos;
        return this;
    }

    public List<BookPriceDetailInfo> getAdultPriceInfos() {
        return adultPriceInfos;
    }

    /**
     * True only when the product category from getProductCategory exactly equals this fixed code.
     * Case matters here, unlike isDKH.
     */
    public boolean isPlus56Product() {
        return "PLUS-66666".equals(getProductCategory());
    }

    public TicketProcessInfo setAdultPriceInfos(List<BookPriceDetailInfo> adultPriceInfos) {
        this.adultPriceInfos = adultPriceInfos;
        return this;
    }

    public List<BookPriceDetailInfo> getChildPriceInfos() {
        return childPriceInfos;
    }

    public TicketProcessInfo setChildPriceInfos(List<BookPriceDetailInfo> childPriceInfos) {
        this.childPriceInfos = childPriceInfos;
        return this;
    }

    public List<BookPriceDetailInfo> getBabyPriceInfos() {
        return babyPriceInfos;
    }

    public int getAdultNum() {
        return adultNum;
    }

    public int getChildNum() {
        return childNum;
    }

    public int getBabyNum() {
        return babyNum;
    }

    public boolean isAmerica() {
        return isAmerica;
    }

    public String getShoppingKey() {
        return shoppingKey;
    }

    public void setShoppingKey(String shoppingKey) {
        this.shoppingKey = shoppingKey;
    }

    public String getBigCabin() {
        return bigCabin;
    }

    public boolean isCanSellInsurance() {
        return canSellInsurance;
    }

    public void setCanSellInsurance(boolean canSellInsurance) {
        this.canSellInsurance = canSellInsurance;
    }

    public boolean isRoundTrip() {
        return getTripType() == TripType.ROUND_TRIP;
    }

    public boolean isMultiTrip() {
        return getTripType() == TripType.MULTI_TRIP;
    }

    public boolean isOneWay() {
        return getTripType() == TripType.ONE_WAY;
    }

    /**
     * True when either the go or back leg's selected price point has price category "DKH",
     * compared case-insensitively. Missing legs or price points count as false.
     */
    public boolean isDKH() {
        boolean isDKHGo = false;
        boolean isDKHBack = false;
        if (goFlightMsgInfo != null
                && goFlightMsgInfo.getSelectedPricePoint() != null) {
            isDKHGo = "DKH".equalsIgnoreCase(
                    goFlightMsgInfo.getSelectedPricePoint().getPriceCategory());
        }
        if (backFlightMsgInfo != null
                && backFlightMsgInfo.getSelectedPricePoint() != null) {
            isDKHBack = "DKH".equalsIgnoreCase(
                    backFlightMsgInfo.getSelectedPricePoint().getPriceCategory());
        }
        return isDKHGo || isDKHBack;
    }

    public boolean isPlus666Product() {
        return "PLUS-666".equals(getProductCategory());
    }

    public boolean isPlusFamilyProduct() {
        return (isPlus666Product() || isPlus56Product());
    }

    /**
     * Collects the chosen right of the go leg with index 0 and of the back leg with index 1. A leg
     * is skipped when its code or info is null. Returns null rather than an empty list when
     * neither leg yields one.
     */
    @Nullable
    public List<ChooseRight> getChooseRights() {
        ArrayList<ChooseRight> list = new ArrayList<>();
        if (goFlightMsgInfo != null && goFlightMsgInfo.getChooseRightTable() != null) {
            RightTable rightTable = goFlightMsgInfo.getChooseRightTable();
            String code = rightTable.getCode();
            String info = rightTable.getInfo();
            if (code != null && info != null) {
                list.add(new ChooseRight(0, code, info, rightTable.getEyeId()));
            }
        }
        if (backFlightMsgInfo != null && backFlightMsgInfo.getChooseRightTable() != null) {
            RightTable rightTable = backFlightMsgInfo.getChooseRightTable();
            String code = rightTable.getCode();
            String info = rightTable.getInfo();
            if (code != null && info != null) {
                list.add(new ChooseRight(1, code, info, rightTable.getEyeId()));
            }
        }
        return list.size() > 0 ? list : null;
    }

    /**
     * Picks the go leg's price-point key by priority: the member key when the leg is a member
     * purchase, otherwise the Zj key when isZjBuy, otherwise the normal key. Returns null without
     * a selected price point.
     */
    public String getGoPPKey() {
        if (goFlightMsgInfo != null && goFlightMsgInfo.getSelectedPricePoint() != null) {
            if (goFlightMsgInfo.isMemberBuy()) {
                return this.goFlightMsgInfo.getSelectedPricePoint().getMemberPricePointKey();
            } else if (isZjBuy) {
                return this.goFlightMsgInfo.getSelectedPricePoint().getZjPricePointKey();
            } else {
                return this.goFlightMsgInfo.getSelectedPricePoint().getPricePointKey();
            }
        }
        return null;
    }

    /**
     * Same priority as getGoPPKey, applied to the back leg. Returns null for one-way and
     * multi-city orders, whose back leg is null.
     */
    public String getRtPPKey() {
        if (backFlightMsgInfo != null && backFlightMsgInfo.getSelectedPricePoint() != null) {
            if (backFlightMsgInfo.isMemberBuy()) {
                return this.backFlightMsgInfo.getSelectedPricePoint().getMemberPricePointKey();
            } else if (isZjBuy) {
                return this.backFlightMsgInfo.getSelectedPricePoint().getZjPricePointKey();
            } else {
                return this.backFlightMsgInfo.getSelectedPricePoint().getPricePointKey();
            }
        }
        return null;
    }

    /**
     * For a non-empty multi-city list, returns the key of the last leg's itinerary, which must be
     * non-null. Otherwise it prefers the back leg's key and falls back to the go leg's key. For
     * example, on a round trip with a back key, the back key wins; if the back key is null, the go
     * key is returned.
     */
    public String getItineraryKey() {
        String goItineraryKey = null;
        String backItineraryKey = null;
        if (multiFlightMsgInfos != null && multiFlightMsgInfos.size() > 0) {
            AirItinerary multiItinerary =
                    multiFlightMsgInfos.get(multiFlightMsgInfos.size() - 1).airItineraryInfo;
            return multiItinerary.getItineraryKey();
        } else {
            if (backFlightMsgInfo != null && backFlightMsgInfo.airItineraryInfo != null) {
                backItineraryKey = backFlightMsgInfo.airItineraryInfo.getItineraryKey();
            }

            if (goFlightMsgInfo != null && goFlightMsgInfo.airItineraryInfo != null) {
                goItineraryKey = goFlightMsgInfo.airItineraryInfo.getItineraryKey();
            }


            return backItineraryKey == null ? goItineraryKey : backItineraryKey;
        }
    }

    /**
     * A leg counts as a transit when its flyType equals 2. A missing leg counts as not a transit.
     */
    public final boolean isGoTransit() {
        return goFlightMsgInfo != null && goFlightMsgInfo.flyType == 2;
    }

    public final boolean isBackTransit() {
        return backFlightMsgInfo != null && backFlightMsgInfo.flyType == 2;
    }

    /**
     * Applies only to multi-city trips: true as soon as any leg's itinerary has stop type "LC",
     * checked through isLcStop.
     */
    public final boolean hasMultiTripLayover() {
        if (isMultiTrip()) {
            List<BookFlightMsgInfo> multiFlightMsgInfos = getMultiFlightMsgInfos();
            if (multiFlightMsgInfos != null) {
                for (BookFlightMsgInfo bookFlightMsgInfo : multiFlightMsgInfos) {
                    if (isLcStop(bookFlightMsgInfo.airItineraryInfo)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Combines the multi-city layover check with the go and back transit checks, so one method
     * covers all trip types.
     */
    public boolean hasTransit() {
        return hasMultiTripLayover() || isGoTransit() || isBackTransit();
    }

    public boolean isShowTaxInNew() {
        return isShowTaxInNew;
    }

    public String getAsteriskFeeDesc() {
        return asteriskFeeDesc;
    }

    /**
     * Reads the last segment date from the leg that ends the journey: the go leg for one-way, the
     * back leg for a round trip, the last list entry for multi-city. The ISO date is reformatted
     * compactly. Returns null for any other trip type. The chosen leg must exist, or the call
     * throws.
     */
    public String getLastSegFlightDate() {
        String date = null;
        TripType tripType = getTripType();
        if (FlightExchangeUtils.isOneWay(tripType)) {
            date = DateUtil.formatCompactDate(
                    DateUtil.parseIsoDate(getGoFlightMsgInfo().getLastSegFlightDate()));
        } else if (FlightExchangeUtils.isRoundTrip(tripType)) {
            date = DateUtil.formatCompactDate(
                    DateUtil.parseIsoDate(getBackFlightMsgInfo().getLastSegFlightDate()));
        } else if (FlightExchangeUtils.isMultiTrip(tripType)) {
            List<BookFlightMsgInfo> flightInfos = getMultiFlightMsgInfos();
            date = DateUtil.formatCompactDate(
                    DateUtil.parseIsoDate(
                            flightInfos.get(flightInfos.size() - 1).getLastSegFlightDate()));
        }
        return date;
    }


    /**
     * Uses the first multi-city leg for multi-city trips and the go leg for every other trip type.
     * The ISO date is reformatted compactly, as in getLastSegFlightDate.
     */
    public String getFisrtSegDate() {
        String date;
        TripType tripType = getTripType();
        if (FlightExchangeUtils.isMultiTrip(tripType)) {
            List<BookFlightMsgInfo> flightInfos = getMultiFlightMsgInfos();
            date = DateUtil.formatCompactDate(
                    DateUtil.parseIsoDate(flightInfos.get(0).getFlightDate()));
        } else {
            date = DateUtil.formatCompactDate(
                    DateUtil.parseIsoDate(getGoFlightMsgInfo().getFlightDate()));
        }
        return date;
    }

    /**
     * True when any leg is a member purchase, checking go, back, then every multi-city leg in
     * order.
     */
    public boolean isMemberDayBuy() {
        if (goFlightMsgInfo != null && goFlightMsgInfo.isMemberBuy()) {
            return true;
        }
        if (backFlightMsgInfo != null && backFlightMsgInfo.isMemberBuy()) {
            return true;
        }
        if (this.multiFlightMsgInfos != null && multiFlightMsgInfos.size() > 0) {
            for (BookFlightMsgInfo bookFlightMsgInfo : multiFlightMsgInfos) {
                if (bookFlightMsgInfo.isMemberBuy()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first non-empty category found in the order go leg, back leg, then multi-city
     * legs in list order, skipping null list entries. Returns null when none is found.
     */
    @Nullable
    public String getProductCategory() {
        if (this.goFlightMsgInfo != null) {
            String goResult = this.goFlightMsgInfo.getProductCategory();
            if (!TextUtils.isEmpty(goResult)) {
                return goResult;
            }
        }

        if (this.backFlightMsgInfo != null) {
            String backResult = this.backFlightMsgInfo.getProductCategory();
            if (!TextUtils.isEmpty(backResult)) {
                return backResult;
            }
        }

        if (!CollectionUtil.isEmpty(this.multiFlightMsgInfos)) {
            for (BookFlightMsgInfo goFlightMsgInfo : multiFlightMsgInfos) {
                if (goFlightMsgInfo == null) {
                    continue;
                }
                String goResult = goFlightMsgInfo.getProductCategory();
                if (!TextUtils.isEmpty(goResult)) {
                    return goResult;
                }
            }
        }
        return null;
    }

    /**
     * Empty constructor: the four price-detail lists start empty from their initializers, and
     * everything else keeps default values.
     */
    public TicketProcessInfo() {
    }

    /**
     * Copies each argument into its field. The multi-city list, reserve and member-day config are
     * not set here; createMultiTrip assigns the list afterwards.
     */
    public TicketProcessInfo(
            BookFlightMsgInfo goFlightMsgInfo,
            BookFlightMsgInfo backFlightMsgInfo,
            TripType tripType,
            String assembleAreaType, int adultNum, int childNum,
            int babyNum, boolean withChild, boolean withBaby,
            boolean canSellInsurance, boolean isAmerica, boolean isInter, String shoppingKey,
            String insuranceCode,
            String detailTotalPrice,
            boolean isShowTaxInNew,
            String asteriskFeeDesc,
            boolean isZjBuy,
            String bigCabin, boolean isFromSuggestFlight) {
        this.goFlightMsgInfo = goFlightMsgInfo;
        this.backFlightMsgInfo = backFlightMsgInfo;
        this.tripType = tripType;
        this.assembleAreaType = assembleAreaType;
        this.adultNum = adultNum;
        this.childNum = childNum;
        this.babyNum = babyNum;
        this.canSellInsurance = canSellInsurance;
        this.isAmerica = isAmerica;
        this.isInter = isInter;
        this.shoppingKey = shoppingKey;
        this.insuranceCode = insuranceCode;
        this.detailTotalPrice = detailTotalPrice;
        this.isShowTaxInNew = isShowTaxInNew;
        this.asteriskFeeDesc = asteriskFeeDesc;
        this.isZjBuy = isZjBuy;
        this.bigCabin = bigCabin;
        this.withBaby = withBaby;
        this.withChild = withChild;
        this.isFromSuggestFlight = isFromSuggestFlight;
    }

    /**
     * Recounts adults, children and infants from the passenger types ADT, CHD and INF. Other types
     * and null passengers are ignored. The list itself must not be null, because it is iterated
     * before any check.
     */
    public void countPassengerType(List<PassengerInfoWrapper> passengerInfoWrapper_s) {
        int adults = 0;
        int children = 0;
        int infants = 0;
        for (PassengerInfoWrapper wrapper : passengerInfoWrapper_s) {
            if (wrapper.passenger != null) {
                if ("ADT".equals(wrapper.passenger.passengerType))
                    adults++;
                if ("CHD".equals(wrapper.passenger.passengerType))
                    children++;
                if ("INF".equals(wrapper.passenger.passengerType))
                    infants++;
            }
        }
        // Counts are overwritten only when something was counted or the list is empty. A non-empty
        // list with no recognised types keeps the old counts. For example, wrappers [ADT, ADT,
        // CHD] give 2/1/0, an empty list gives 0/0/0, and [UNK] leaves the counts unchanged.
        if (!(adults == 0 && children == 0 && infants == 0)
                || CollectionUtil.isEmpty(passengerInfoWrapper_s)) {
            this.adultNum = adults;
            this.childNum = children;
            this.babyNum = infants;
        }
    }

    /**
     * Fills ticketTotalPrice, then sums into detailTotalPrice each type's totalPrice times the
     * stored count. When isCount is set, it also adds each type's taxPrice times the number of
     * entered passengers of that type. verifyPriceInfo must be non-null, or nothing changes.
     */
    public void countTotalPrice(
            VerifyPriceInfo verifyPriceInfo,
            List<PassengerInfoWrapper> passengerInfoWrapper_s,
            boolean isCount) {

        if (verifyPriceInfo == null) {
            return;
        }

        //计算机票价格
        updateTicketTotalPrice(verifyPriceInfo);
        // Accumulates as a double, unlike updateTicketTotalPrice, which uses BigDecimal.
        double taxPrice = 0;
        if (adultNum > 0) {
            VerifyPriceInfo.PriceInfo adtPrice = verifyPriceInfo.adtPrice;
            if (adtPrice != null) {
                taxPrice += adtPrice.totalPrice.doubleValue() * adultNum;
            }
        }
        if (childNum > 0) {
            VerifyPriceInfo.PriceInfo chdPrice = verifyPriceInfo.chdPrice;
            if (chdPrice != null) {
                taxPrice += chdPrice.totalPrice.doubleValue() * childNum;
            }
        }
        if (babyNum > 0) {
            VerifyPriceInfo.PriceInfo infPrice = verifyPriceInfo.infPrice;
            if (infPrice != null) {
                taxPrice += infPrice.totalPrice.doubleValue() * babyNum;
            }
        }

        //按类型统计乘机人数
        int adultNumMember = 0;
        int childNumMember = 0;
        int babyNumMember = 0;
        if (passengerInfoWrapper_s != null && isCount) {
            for (int i = 0; i < passengerInfoWrapper_s.size(); i++) {
                PassengerInfoWrapper bean = passengerInfoWrapper_s.get(i);
                String passengerType = bean.passenger.passengerType;
                if ("INF".equals(passengerType)) {
                    babyNumMember++;
                } else if ("CHD".equals(passengerType)) {
                    childNumMember++;
                } else {
                    adultNumMember++;
                }
            }
        }

        //税费
        if (adultNumMember >= 0) {
            VerifyPriceInfo.PriceInfo adtPrice = verifyPriceInfo.adtPrice;
            if (adtPrice != null) {
                taxPrice += adtPrice.taxPrice.doubleValue() * adultNumMember;
            }
        }
        if (childNumMember >= 0) {
            VerifyPriceInfo.PriceInfo chdPrice = verifyPriceInfo.chdPrice;
            if (chdPrice != null) {
                taxPrice += chdPrice.taxPrice.doubleValue() * childNumMember;
            }
        }
        if (babyNumMember >= 0) {
            VerifyPriceInfo.PriceInfo infPrice = verifyPriceInfo.infPrice;
            if (infPrice != null) {
                taxPrice += infPrice.taxPrice.doubleValue() * babyNumMember;
            }
        }
        // Stored through string concatenation of the double. For example, 2 adults at totalPrice
        // 1000 plus one entered adult at taxPrice 50 gives 2050.0, stored as "2050.0".
        detailTotalPrice = taxPrice + "";
    }

    /**
     * 按人数汇总机票价格
     */
    public final void updateTicketTotalPrice(VerifyPriceInfo verifyPriceInfo) {
        if (verifyPriceInfo == null) {
            return;
        }
        // Each type adds tktPrice times its count only when the count is positive and that type's
        // price exists. For example, 2 adults at 800 and 1 child at 400 give 2000. With no
        // positive counts the total is zero.
        BigDecimal price = BigDecimal.ZERO;
        if (adultNum > 0 && verifyPriceInfo.adtPrice != null) {
            price = price.add(
                    verifyPriceInfo.adtPrice.tktPrice.multiply(new BigDecimal(adultNum)));
        }
        if (childNum > 0 && verifyPriceInfo.chdPrice != null) {
            price = price
                    .add(verifyPriceInfo.chdPrice.tktPrice.multiply(new BigDecimal(childNum)));
        }
        if (babyNum > 0 && verifyPriceInfo.infPrice != null) {
            price = price
                    .add(verifyPriceInfo.infPrice.tktPrice.multiply(new BigDecimal(babyNum)));
        }
        ticketTotalPrice = price;
    }

    /**
     * Applies one verification result in a fixed order: first the order-level detail lists, then
     * the go and back legs' lists and price, then multi-city baggage tips and cabins. A null
     * result changes nothing. Multi-city legs are not repriced through updateFlightPrice here.
     */
    public void doVerifyPriceInfo(VerifyPriceInfo verifyPriceInfo) {
        if (verifyPriceInfo == null) {
            return;
        }

        resetPriceDetails(verifyPriceInfo);

        updateFlightPrice(goFlightMsgInfo, verifyPriceInfo);
        if (backFlightMsgInfo != null) {
            updateFlightPrice(backFlightMsgInfo, verifyPriceInfo);
        }
        //多段特殊处理
        updateBaggageTips(verifyPriceInfo);

        applyVerifyPriceExtras(goFlightMsgInfo, backFlightMsgInfo, verifyPriceInfo);

        // The tax-display flag and the asterisk fee text are replaced only when the result carries
        // a total price. Otherwise the earlier values, initially false and "--", stay.
        if (verifyPriceInfo.totalPrice != null
                && verifyPriceInfo.totalPrice.totalPrice != null) {
            isShowTaxInNew = verifyPriceInfo.isShowTaxInNew;
            asteriskFeeDesc = verifyPriceInfo.asteriskFeeDesc;
        }
        // The discount tip is copied on every call, unlike the two fields above.
        showDiscountTip = verifyPriceInfo.showDiscountTip;
        hasVerifyPrice = true;
    }

    public final void applyVerifyPriceExtras(BookFlightMsgInfo bookFlightMsgInfo,
                                             BookFlightMsgInfo bookFlightMsgInfo1,
                                             VerifyPriceInfo verifyPriceInfo) {
        // 目前不做处理
    }


    /**
     * Rebuilds one leg's price-detail lists with the order's counts and flags. A null leg is
     * skipped, which covers the null back leg of a one-way order.
     */
    public final void updateFlightPrice(BookFlightMsgInfo flightInfo, VerifyPriceInfo verifyInfo) {
        if (flightInfo == null) {
            return;
        }
        // The leg's lists are cleared before being refilled, so repeated verifications do not
        // accumulate entries.
        flightInfo.bookPriceDetailInfos.clear();
        flightInfo.adultDetailInfos.clear();
        flightInfo.childDetailInfos.clear();
        flightInfo.babyDetailInfos.clear();
        BookFlightMsgInfo.initBookPriceDetailInfo(flightInfo.bookPriceDetailInfos,
                flightInfo.adultDetailInfos,
                flightInfo.childDetailInfos, flightInfo.babyDetailInfos, adultNum, childNum,
                babyNum, verifyInfo, isInter, isZjBuy);
        // The leg's display price becomes the adult total price. If the adult price or its total
        // is missing, the exception is swallowed and the leg keeps its previous price.
        try {
            flightInfo.price = verifyInfo.adtPrice.totalPrice.toPlainString();
        } catch (Exception ignore) {
        }
    }

    public final String findCabinSortList(int segIndex, VerifyPriceInfo vInfo, String airCode) {
        FlightSegInfo segInfo = findSegInfo(segIndex, vInfo, airCode);
        return segInfo != null ? segInfo.cabinSortList : null;
    }

    /**
     * Finds the verified segment whose odRph is the 1-based leg number and whose orgCode equals
     * airCode. For example, segIndex 0 matches odRph "1". The first match wins. Returns null for a
     * null code or an empty segment list.
     */
    public final FlightSegInfo findSegInfo(int segIndex, VerifyPriceInfo vInfo, String airCode) {
        if (airCode == null) {
            return null;
        }
        if (vInfo == null || CollectionUtil.isEmpty(vInfo.segs)) {
            return null;
        }
        for (int i = 0; i < vInfo.segs.size(); i++) {
            FlightSegInfo segInfo = vInfo.segs.get(i);
            if (ObjectsCompat.equals(String.valueOf(segIndex + 1), segInfo.odRph)
                    && ObjectsCompat.equals(airCode, segInfo.orgCode)) {
                return segInfo;
            }
        }
        return null;
    }

    /**
     * Runs only for multi-city trips. For each leg, it clears the baggage tip, then walks its
     * sub-segments by the departure airport of each one's first flight node. It writes the
     * matching verified cabin sort list into the cabin detail at the same position, and sets the
     * baggage tip from each matching segment with a non-blank tip, so the last such sub-segment's
     * tip wins. Each leg must have a selected price point.
     */
    public final void updateBaggageTips(VerifyPriceInfo vInfo) {
        if (vInfo == null) {
            return;
        }
        if (isMultiTrip()) {
            List<BookFlightMsgInfo> flightInfos = getMultiFlightMsgInfos();
            if (CollectionUtil.isEmpty(flightInfos)) {
                return;
            }
            for (int i = 0; i < flightInfos.size(); i++) {
                BookFlightMsgInfo bookFlightMsgInfo = flightInfos.get(i);
                bookFlightMsgInfo.setBaggageTipFromVerifyPrice(null);
                List<CabinDetail> cabinDetails =
                        bookFlightMsgInfo.getSelectedPricePoint().getCabinDetail();
                AirItinerary itinerary = bookFlightMsgInfo.airItineraryInfo;
                List<RouteItem> segs = itinerary.getFlightSubSegs();
                int segSize = segs.size();
                for (int j = 0; j < segSize; j++) {
                    RouteItem seg = segs.get(j);
                    String airCode = seg.getFlightNodes().get(0).getPlace().getAirCode();
                    // The leg index i, not the sub-segment index j, is passed, so sub-segments are
                    // told apart only by their departure airport code within leg i+1.
                    String cabSortList = findCabinSortList(i, vInfo, airCode);
                    if (cabinDetails != null && j < cabinDetails.size()) {
                        // Assigns even when no segment matched, which sets the cabin to null.
                        // Cabin details beyond the list's length are skipped.
                        cabinDetails.get(j).setCabin(cabSortList);
                    }

                    FlightSegInfo segInfo = findSegInfo(i, vInfo, airCode);
                    if (segInfo != null && segInfo.baggageTip != null) {
                        String tip = segInfo.baggageTip.trim();
                        if (!TextUtils.isEmpty(tip)) {
                            bookFlightMsgInfo.setBaggageTipFromVerifyPrice(tip);
                        }
                    }
                }
            }
        }
    }


    public final boolean isLcStop(AirItinerary airItinerary) {
        return airItinerary != null && "LC".equals(airItinerary.getStopType());
    }

    /**
     * Clears the order-level lists in place and refills them from the verification result with the
     * current counts. Lists already handed out by the getters therefore show the new contents.
     */
    public final void resetPriceDetails(VerifyPriceInfo verifyPriceInfo) {
        List<BookPriceDetailInfo> totalDetailInfos = getTotalPriceInfos();
        List<BookPriceDetailInfo> adultDetailInfos = getAdultPriceInfos();
        List<BookPriceDetailInfo> childDetailInfos = getChildPriceInfos();
        List<BookPriceDetailInfo> babyDetailInfos = getBabyPriceInfos();
        totalDetailInfos.clear();
        adultDetailInfos.clear();
        childDetailInfos.clear();
        babyDetailInfos.clear();
        BookFlightMsgInfo.initBookPriceDetailInfo(totalDetailInfos, adultDetailInfos,
                childDetailInfos, babyDetailInfos, adultNum, childNum, babyNum, verifyPriceInfo,
                isInter, isZjBuy);
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side without the other breaks every field after it.
     */
    public TicketProcessInfo(Parcel in) {
        goFlightMsgInfo = in.readParcelable(BookFlightMsgInfo.class.getClassLoader());
        backFlightMsgInfo = in.readParcelable(BookFlightMsgInfo.class.getClassLoader());
        // A list written as null by writeTypedList comes back as null here, so multiFlightMsgInfos
        // stays null for non-multi-city orders.
        multiFlightMsgInfos = in.createTypedArrayList(BookFlightMsgInfo.CREATOR);
        totalPriceInfos = in.createTypedArrayList(BookPriceDetailInfo.CREATOR);
        adultPriceInfos = in.createTypedArrayList(BookPriceDetailInfo.CREATOR);
        childPriceInfos = in.createTypedArrayList(BookPriceDetailInfo.CREATOR);
        babyPriceInfos = in.createTypedArrayList(BookPriceDetailInfo.CREATOR);
        assembleAreaType = in.readString();
        adultNum = in.readInt();
        childNum = in.readInt();
        babyNum = in.readInt();
        withChild = in.readByte() != 0;
        withBaby = in.readByte() != 0;
        canSellInsurance = in.readByte() != 0;
        isAmerica = in.readByte() != 0;
        isInter = in.readByte() != 0;
        shoppingKey = in.readString();
        isZjBuy = in.readByte() != 0;
        reserve = in.readParcelable(Reserve.class.getClassLoader());
        bigCabin = in.readString();
        insuranceCode = in.readString();
        detailTotalPrice = in.readString();
        isShowTaxInNew = in.readByte() != 0;
        asteriskFeeDesc = in.readString();
        hasVerifyPrice = in.readByte() != 0;
        memberDayConfig = in.readParcelable(MemberDayConfig.class.getClassLoader());
        showDiscountTip = in.readByte() != 0;
        isFromSuggestFlight = in.readByte() != 0;
        // tripType is read last as a Serializable, matching the final write below.
        tripType = (TripType) in.readSerializable();
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields are file descriptors.
        return 0;
    }

    /**
     * Booleans are written as single bytes of 1 or 0. ticketTotalPrice and isInternation are not
     * written, so a recreated instance has them at their defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(goFlightMsgInfo, flags);
        dest.writeParcelable(backFlightMsgInfo, flags);
        dest.writeTypedList(multiFlightMsgInfos);
        dest.writeTypedList(totalPriceInfos);
        dest.writeTypedList(adultPriceInfos);
        dest.writeTypedList(childPriceInfos);
        dest.writeTypedList(babyPriceInfos);
        dest.writeString(assembleAreaType);
        dest.writeInt(adultNum);
        dest.writeInt(childNum);
        dest.writeInt(babyNum);
        dest.writeByte((byte) (withChild ? 1 : 0));
        dest.writeByte((byte) (withBaby ? 1 : 0));
        dest.writeByte((byte) (canSellInsurance ? 1 : 0));
        dest.writeByte((byte) (isAmerica ? 1 : 0));
        dest.writeByte((byte) (isInter ? 1 : 0));
        dest.writeString(shoppingKey);
        dest.writeByte((byte) (isZjBuy ? 1 : 0));
        dest.writeParcelable(reserve, flags);
        dest.writeString(bigCabin);
        dest.writeString(insuranceCode);
        dest.writeString(detailTotalPrice);
        dest.writeByte((byte) (isShowTaxInNew ? 1 : 0));
        dest.writeString(asteriskFeeDesc);
        dest.writeByte((byte) (hasVerifyPrice ? 1 : 0));
        dest.writeParcelable(memberDayConfig, flags);
        dest.writeByte((byte) (showDiscountTip ? 1 : 0));
        dest.writeByte((byte) (isFromSuggestFlight ? 1 : 0));
        dest.writeSerializable(tripType);
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the Parcel constructor and to
     * size typed arrays.
     */
    public static final Creator<TicketProcessInfo> CREATOR =
            new Creator<TicketProcessInfo>() {
                @Override
                public TicketProcessInfo createFromParcel(Parcel source) {
                    return new TicketProcessInfo(source);
                }

                @Override
                public TicketProcessInfo[] newArray(int size) {
                    return new TicketProcessInfo[size];
                }
            };


}
