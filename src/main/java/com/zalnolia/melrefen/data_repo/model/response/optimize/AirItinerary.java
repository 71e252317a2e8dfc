/*
 * Holds one itinerary that Gson fills from the keys in the @SerializedName annotations, or from
 * the field names where there is none, and passes it between Android components as a Parcelable.
 * Prices, remain values and price points are kept in an unsuffixed form and in Y, F and W
 * variants, most with chainable setters. The ordered mFlightSegs list feeds the derived values:
 * fly type, change city, departure and arrival date and time, and a grouping of segments into
 * FlightSubSeg routes that is cached in cacheRouteItems. writeToParcel and the Parcel constructor
 * must keep the same field order, including the cache written last.
 */
package com.zalnolia.melrefen.data_repo.model.response.optimize;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melrefen.airlines.repo.response.flight.CheckinInfo;

import java.util.ArrayList;
import java.util.List;

public class AirItinerary implements Parcelable {

    /**
     * Ordered segment list behind the grouping, change-city and date/time helpers; those helpers
     * iterate or index it directly, so it must be non-null, and the date/time helpers also need it
     * non-empty.
     */
    @SerializedName("flightSegs")
    private List<FlightSeg> mFlightSegs;
    @SerializedName("duration")
    private String mDuration;
    @SerializedName("durationCN")
    private String mDurationCN;
    @SerializedName("taxPrice")
    private String mTaxPrice;

    private String diffRightUrl;
    private String fullPrice;

    /**
     * Only the unsuffixed price has a custom key; the Y, F and W variants have no annotation, so
     * Gson matches them by their field names.
     */
    @SerializedName("lowestPrice")
    private String mLowestPrice;
    private String lowestPriceY;
    private String lowestPriceF;
    private String lowestPriceW;

    @SerializedName("lowestMemberPrice")
    private String mLowestMemberPrice;
    @SerializedName("zjLowestPrice")
    private String mLowestZjPrice;
    /**
     * isHasZJPrice gates getLowestZjPrice, which hides mLowestZjPrice unless this flag is true.
     */
    private boolean isHasMemberDayPrice;
    private boolean isHasZJPrice;
    @SerializedName("pricePoints")
    private List<PricePoint> mPricePoints;
    private List<PricePoint> pricePointsF;
    private List<PricePoint> pricePointsW;

    @SerializedName("remain")
    private String mRemain;
    private String remainY;
    private String remainF;
    private String remainW;

    /**
     * Boxed so an absent value stays null; it is parcelled with writeValue and readValue, which
     * keep that null.
     */
    @SerializedName("plusDays")
    private Integer mPlusDays;
    @SerializedName("hasInsurance")
    private boolean mHasInsurance;
    @SerializedName("stopType")
    private String mStopType;
    /**
     * Nullable count; getChangeTimes maps null to 0.
     */
    @SerializedName("stopTimes")
    private Integer mStopTimes;
    @SerializedName("fltNos")
    private List<String> mFltNosList;
    /**
     * Public fields that also have getters and setters, so they can be changed from outside either
     * way.
     */
    public Reserve reserveY;
    public Reserve reserveW;
    /**
     * Has a getter but no setter; it is filled only by Gson or by the Parcel constructor.
     */
    private String itineraryKey;
    public String tag;

    private CheckinInfo checkinInfo;

    public String getDiffRightUrl() {
        return diffRightUrl;
    }

    public void setDiffRightUrl(String diffRightUrl) {
        this.diffRightUrl = diffRightUrl;
    }

    public String getFullPrice() {
        return fullPrice;
    }

    public void setFullPrice(String fullPrice) {
        this.fullPrice = fullPrice;
    }

    public String getItineraryKey() {
        return itineraryKey;
    }

    public String getDuration() {
        return mDuration;
    }

    public String getDurationCN() {
        return mDurationCN;
    }

    public List<FlightSeg> getFlightSegs() {
        return mFlightSegs;
    }

    public String getTaxPrice() {
        return mTaxPrice;
    }

    /**
     * Setters in this class return this so calls can be chained, for example
     * setLowestPrice(a).setRemain(b).
     */
    public AirItinerary setLowestPrice(final String mLowestPrice) {
        this.mLowestPrice = mLowestPrice;
        return this;
    }

    public AirItinerary setLowestMemberPrice(final String mLowestMemberPrice) {
        this.mLowestMemberPrice = mLowestMemberPrice;
        return this;
    }

    public AirItinerary setLowestZjPrice(final String mLowestZjPrice) {
        this.mLowestZjPrice = mLowestZjPrice;
        return this;
    }

    public boolean isHasMemberDayPrice() {
        return isHasMemberDayPrice;
    }

    public boolean isHasZJPrice() {
        return isHasZJPrice;
    }

    public AirItinerary setHasMemberDayPrice(final boolean hasMemberDayPrice) {
        isHasMemberDayPrice = hasMemberDayPrice;
        return this;
    }

    public AirItinerary setHasZJPrice(final boolean hasZJPrice) {
        isHasZJPrice = hasZJPrice;
        return this;
    }

    public String getLowestPrice() {
        return mLowestPrice;
    }

    public String getLowestMemberPrice() {
        return mLowestMemberPrice;
    }

    public String getLowestZjPrice() {
        // Returns the stored price only when isHasZJPrice is set; otherwise it returns an empty
        // string, even if a price was stored.
        if (isHasZJPrice) {
            return mLowestZjPrice;
        } else {
            return "";
        }
    }

    public AirItinerary setPricePoints(final List<PricePoint> pricePoints) {
        mPricePoints = pricePoints;
        return this;
    }

    public List<PricePoint> getPricePoints() {
        return mPricePoints;
    }

    public String getRemain() {
        return mRemain;
    }

    public AirItinerary setRemain(final String remain) {
        mRemain = remain;
        return this;
    }

    public Integer getPlusDays() {
        return mPlusDays;
    }

    public String getStopType() {
        return mStopType;
    }

    public List<String> getFltNosList() {
        return mFltNosList;
    }

    public String getRemainY() {
        return remainY;
    }

    public AirItinerary setRemainY(final String remainY) {
        this.remainY = remainY;
        return this;
    }

    public String getRemainF() {
        return remainF;
    }

    public AirItinerary setRemainF(final String remainF) {
        this.remainF = remainF;
        return this;
    }

    public String getRemainW() {
        return remainW;
    }

    public AirItinerary setRemainW(final String remainW) {
        this.remainW = remainW;
        return this;
    }

    public String getLowestPriceY() {
        return lowestPriceY;
    }

    public AirItinerary setLowestPriceY(final String lowestPriceY) {
        this.lowestPriceY = lowestPriceY;
        return this;
    }

    public String getLowestPriceF() {
        return lowestPriceF;
    }

    public AirItinerary setLowestPriceF(final String lowestPriceF) {
        this.lowestPriceF = lowestPriceF;
        return this;
    }

    public Reserve getReserveW() {
        return reserveW;
    }

    public Reserve getReserveY() {
        return reserveY;
    }

    public void setReserveW(final Reserve reserveW) {
        this.reserveW = reserveW;
    }

    public void setReserveY(final Reserve reserveY) {
        this.reserveY = reserveY;
    }

    public String getLowestPriceW() {
        return lowestPriceW;
    }

    public AirItinerary setLowestPriceW(final String lowestPriceW) {
        this.lowestPriceW = lowestPriceW;
        return this;
    }

    public List<PricePoint> getPricePointsF() {
        return pricePointsF;
    }

    public AirItinerary setPricePointsF(final List<PricePoint> pricePointsF) {
        this.pricePointsF = pricePointsF;
        return this;
    }

    public List<PricePoint> getPricePointsW() {
        return pricePointsW;
    }

    public AirItinerary setPricePointsW(final List<PricePoint> pricePointsW) {
        this.pricePointsW = pricePointsW;
        return this;
    }

    // 1：直飞航班； 2: 联程航班； 3: 经停航班。
    public int getAirlineFlyType() {
        // equals is called on the literal, so a null mStopType does not throw; it falls through
        // with any unrecognised value to the default of 1.
        if ("NONSTOP".equals(mStopType)) {
            return 1;
        } else if ("LC".equals(mStopType)) {
            return 2;
        } else if ("STOP".equals(mStopType)) {
            return 3;
        } else {
            return 1;
        }
    }

    public int getChangeTimes() {
        // Unboxes null as 0, so an itinerary parsed without stopTimes reports zero changes instead
        // of throwing on unboxing.
        return mStopTimes == null ? 0 : mStopTimes;
    }

    /**
     * Splits mFlightSegs into FlightSubSeg groups that each point back to this itinerary. A
     * segment of type org, or of type lc whose lcType is org, opens a new group; stop segments,
     * other lc segments and any other type join the current group. Null segments are skipped, and
     * segments before the first opener are dropped. Example: the types org, stop, lc(lcType org),
     * lc give two groups, [org, stop] and [lc, lc].
     */
    public List<FlightSubSeg> getFlightSubSegs() {
        // A non-empty cache is returned as is, without regrouping; an empty or null cache,
        // including one from an earlier pass that found no opener, triggers a fresh grouping.
        if (!com.zalnolia.hnairlib.util.CollectionUtil.isEmpty(cacheRouteItems)) {
            return cacheRouteItems;
        }
        // The new list is stored in the cache before it is filled, so the groups built below are
        // what later calls return.
        cacheRouteItems = new ArrayList<>();
        List<FlightSubSeg> routeItems = cacheRouteItems;
        // Stays null until the first opener, which is why the join branches check it before
        // adding.
        FlightSubSeg routeItem = null;
        for (FlightSeg flightSeg : mFlightSegs) {
            if (flightSeg != null) {
                // An org segment starts a new group and becomes that group's first element.
                if ("org".equals(flightSeg.getType())) {
                    routeItem = new FlightSubSeg();
                    routeItem.setAirItinerary(this);
                    routeItem.setFlightSegs(new ArrayList<FlightSeg>());
                    routeItems.add(routeItem);
                    routeItem.getFlightSegs().add(flightSeg);
                } else if ("stop".equals(flightSeg.getType())) {
                    if (routeItem != null) {
                        routeItem.getFlightSegs().add(flightSeg);
                    }
                } else if ("lc".equals(flightSeg.getType())) {
                    // An lc segment opens a group only when its lcType is org; in either case it
                    // then joins the current group, which may be the one just created.
                    if ("org".equals(flightSeg.getLcType())) {
                        routeItem = new FlightSubSeg();
                        routeItem.setAirItinerary(this);
                        routeItem.setFlightSegs(new ArrayList<FlightSeg>());
                        routeItems.add(routeItem);
                    }
                    if (routeItem != null) {
                        routeItem.getFlightSegs().add(flightSeg);
                    }
                } else {
                    // 其他类型归入当前航段
                    if (routeItem != null) {
                        // Unknown types join the current group and are dropped only if no group
                        // has been opened yet.
                        routeItem.getFlightSegs().add(flightSeg);
                    }
                }
            }
        }
        return routeItems;
    }

    /**
     * Returns the place name of the first non-null segment typed stop or lc that has a place,
     * scanning in list order; returns null when no segment qualifies, for example when every
     * segment is org. mFlightSegs must be non-null.
     */
    public String getChangeCity() {
        for (FlightSeg flightSeg : mFlightSegs) {
            if (flightSeg != null) {
                Place place = flightSeg.getPlace();
                if (place != null
                        && ("stop".equals(flightSeg.getType()) || "lc".equals(flightSeg.getType()))) {
                    return place.getName();
                }
            }
        }
        return null;
    }

    /**
     * Takes the date from the first segment's place. The list must be non-empty or get(0) throws
     * IndexOutOfBoundsException. The result is an empty string when the first segment or its place
     * is null, but a place with a null date yields null.
     */
    public static String getDepDate(List<FlightSeg> list) {
        String depDate = "";
        FlightSeg firstSeg = list.get(0);
        if (firstSeg != null) {
            Place place = firstSeg.getPlace();
            if (place != null) {
                depDate = place.getDate();
            }
        }
        return depDate;
    }

    public String getDepDate() {
        return getDepDate(mFlightSegs);
    }

    /**
     * Same as getDepDate, but it reads the last segment, index size - 1; with three segments that
     * is index 2. An empty list makes the index -1 and get throws.
     */
    public static String getArrDate(List<FlightSeg> list) {
        String arrDate = "";
        FlightSeg lastSeg = list.get(list.size() - 1);
        if (lastSeg != null) {
            Place place = lastSeg.getPlace();
            if (place != null) {
                arrDate = place.getDate();
            }
        }
        return arrDate;
    }

    public String getArrDate() {
        return getArrDate(mFlightSegs);
    }

    /**
     * Mirrors getDepDate but reads the time field of the first segment's place, with the same
     * non-empty precondition and the same empty-string fallback.
     */
    public static String getDepTime(List<FlightSeg> list) {
        String depTime = "";
        FlightSeg firstSeg = list.get(0);
        if (firstSeg != null) {
            Place place = firstSeg.getPlace();
            if (place != null) {
                depTime = place.getTime();
            }
        }
        return depTime;
    }

    public String getDepTime() {
        return getDepTime(mFlightSegs);
    }

    /**
     * Mirrors getArrDate, reading the time of the last segment's place.
     */
    public static String getArrTime(List<FlightSeg> list) {
        String arrTime = "";
        FlightSeg lastSeg = list.get(list.size() - 1);
        if (lastSeg != null) {
            Place place = lastSeg.getPlace();
            if (place != null) {
                arrTime = place.getTime();
            }
        }
        return arrTime;
    }

    public String getArrTime() {
        return getArrTime(mFlightSegs);
    }

    /**
     * 是否有保险
     *
     * @return true：有 | false：无
     */
    public boolean hasInsurance() {
        return mHasInsurance;
    }

    public static String getDepDateTime(List<FlightSeg> list) {
        // Joins date and time with one space. If both halves fall back to empty, the result is a
        // single space; a null date or time is concatenated as the text null.
        return getDepDate(list) + " " + getDepTime(list);
    }

    public String getDepDateTime() {
        return getDepDateTime(mFlightSegs);
    }

    public String getAirline() {
        // Returns a constant carrier code, whatever the segments or flight numbers say.
        return "HU";
    }

    /**
     * Filled by getFlightSubSegs and also parcelled, so a rebuilt itinerary returns the restored
     * groups without regrouping.
     */
    private List<FlightSubSeg> cacheRouteItems;

    public String getTag() {
        return tag;
    }

    public void setTag(final String tag) {
        this.tag = tag;
    }

    public CheckinInfo getCheckinInfo() {
        return checkinInfo;
    }

    public void setCheckinInfo(CheckinInfo checkinInfo) {
        this.checkinInfo = checkinInfo;
    }

    public AirItinerary() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor; a field added or moved
        // on only one side shifts everything after it.
        dest.writeString(this.itineraryKey);
        dest.writeString(this.mDuration);
        dest.writeString(this.mDurationCN);
        // writeTypedList handles a null list, and createTypedArrayList turns it back into null, so
        // null lists survive the round trip.
        dest.writeTypedList(this.mFlightSegs);
        dest.writeString(this.mTaxPrice);
        dest.writeString(this.diffRightUrl);
        dest.writeString(this.fullPrice);
        dest.writeString(this.mLowestPrice);
        dest.writeString(this.lowestPriceY);
        dest.writeString(this.lowestPriceF);
        dest.writeString(this.lowestPriceW);
        dest.writeString(this.mLowestMemberPrice);
        dest.writeString(this.mLowestZjPrice);
        dest.writeByte(this.isHasMemberDayPrice ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHasZJPrice ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.mPricePoints);
        dest.writeTypedList(this.pricePointsF);
        dest.writeTypedList(this.pricePointsW);
        dest.writeString(this.mRemain);
        dest.writeString(this.remainY);
        dest.writeString(this.remainF);
        dest.writeString(this.remainW);
        // writeValue is used for the boxed Integers so that null is preserved; writeInt could not
        // represent it.
        dest.writeValue(this.mPlusDays);
        dest.writeByte(this.mHasInsurance ? (byte) 1 : (byte) 0);
        dest.writeString(this.mStopType);
        dest.writeValue(this.mStopTimes);
        dest.writeStringList(this.mFltNosList);
        // writeParcelable records each object's class name and handles null; the reader resolves
        // that class name with the given class loader.
        dest.writeParcelable(this.reserveY, flags);
        dest.writeParcelable(this.reserveW, flags);
        dest.writeString(this.tag);
        dest.writeParcelable(this.checkinInfo, flags);
        // The cached grouping is written last; reading it relies on FlightSubSeg.CREATOR.
        dest.writeTypedList(this.cacheRouteItems);
    }

    /**
     * Rebuilds an itinerary by reading every field in writeToParcel's order, using each element
     * type's CREATOR for typed lists and its class loader for nested Parcelables.
     */
    protected AirItinerary(Parcel in) {
        this.itineraryKey = in.readString();
        this.mDuration = in.readString();
        this.mDurationCN = in.readString();
        this.mFlightSegs = in.createTypedArrayList(FlightSeg.CREATOR);
        this.mTaxPrice = in.readString();
        this.diffRightUrl = in.readString();
        this.fullPrice = in.readString();
        this.mLowestPrice = in.readString();
        this.lowestPriceY = in.readString();
        this.lowestPriceF = in.readString();
        this.lowestPriceW = in.readString();
        this.mLowestMemberPrice = in.readString();
        this.mLowestZjPrice = in.readString();
        this.isHasMemberDayPrice = in.readByte() != 0;
        this.isHasZJPrice = in.readByte() != 0;
        this.mPricePoints = in.createTypedArrayList(PricePoint.CREATOR);
        this.pricePointsF = in.createTypedArrayList(PricePoint.CREATOR);
        this.pricePointsW = in.createTypedArrayList(PricePoint.CREATOR);
        this.mRemain = in.readString();
        this.remainY = in.readString();
        this.remainF = in.readString();
        this.remainW = in.readString();
        // readValue returns Object, so the cast is needed; it yields null when null was written.
        this.mPlusDays = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mHasInsurance = in.readByte() != 0;
        this.mStopType = in.readString();
        this.mStopTimes = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mFltNosList = in.createStringArrayList();
        this.reserveY = in.readParcelable(Reserve.class.getClassLoader());
        this.reserveW = in.readParcelable(Reserve.class.getClassLoader());
        this.tag = in.readString();
        this.checkinInfo = in.readParcelable(CheckinInfo.class.getClassLoader());
        // Restores the cached grouping last, matching its position in writeToParcel; each element
        // is rebuilt by FlightSubSeg.CREATOR.
        this.cacheRouteItems = in.createTypedArrayList(FlightSubSeg.CREATOR);
    }

    /**
     * Android locates this field by name to recreate itineraries from a Parcel and to size typed
     * arrays.
     */
    public static final Parcelable.Creator<AirItinerary> CREATOR = new Parcelable.Creator<AirItinerary>() {
        @Override
        public AirItinerary createFromParcel(Parcel source) {
            return new AirItinerary(source);
        }

        @Override
        public AirItinerary[] newArray(int size) {
            return new AirItinerary[size];
        }
    };
}
