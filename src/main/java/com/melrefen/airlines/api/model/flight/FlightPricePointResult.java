/*
 * Response with price points for a flight. It holds three lists of PricePoint (plain, F and W), a
 * lowest price and a remaining value for each suffix, itinerary and shopping keys, full and member
 * prices, two flags and a URL. All fields are private and most have only getters. Only the three
 * price point lists have setters, so the other values cannot be changed through this class's
 * methods.
 */
package com.melrefen.airlines.api.model.flight;

import com.melrefen.airlines.data.model.flight.PricePoint;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class FlightPricePointResult extends ApiResponseDataTMS {
    /**
     * 行程表
     */
    private List<PricePoint> pricePoints;
    /**
     * The F and W suffixes repeat across lists, lowest prices and remain values; lowestPrice and
     * remain also have a Y variant, which the price point lists lack.
     */
    private List<PricePoint> pricePointsF;
    private List<PricePoint> pricePointsW;
    /**
     * 航班的最低价格
     */
    private String lowestPrice;
    private String lowestPriceF;
    private String lowestPriceW;
    private String lowestPriceY;
    /**
     * The remain values are strings, so callers must parse them to use them as numbers.
     */
    private String remain;
    private String remainF;
    private String remainW;

    private String remainY;
    /**
     * 行程的完整key
     */
    private String itineraryKey;
    /**
     * 商座关键字串
     */
    private String shoppingKey;
    private String fullPrice;
    private String lowestMemberPrice;
    /**
     * Primitive flags, so they read false unless set otherwise.
     */
    private boolean isHasZJPrice;
    private boolean isHasMemberDayPrice;
    /**
     * 零净价
     */
    private String zjLowestPrice;

    /**
     * Stored as a plain string and returned unchanged by its getter; nothing here checks that it
     * is a URL.
     */
    private String diffRightUrl;

    public String getDiffRightUrl() {
        return diffRightUrl;
    }

    public String getFullPrice() {
        return fullPrice;
    }

    public String getItineraryKey() {
        return itineraryKey;
    }

    public String getLowestMemberPrice() {
        return lowestMemberPrice;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public String getLowestPriceF() {
        return lowestPriceF;
    }

    public String getLowestPriceW() {
        return lowestPriceW;
    }

    public String getLowestPriceY() {
        return lowestPriceY;
    }

    public List<PricePoint> getPricePoints() {
        return pricePoints;
    }

    public List<PricePoint> getPricePointsF() {
        return pricePointsF;
    }

    public List<PricePoint> getPricePointsW() {
        return pricePointsW;
    }

    public String getRemain() {
        return remain;
    }

    public String getRemainF() {
        return remainF;
    }

    public String getRemainW() {
        return remainW;
    }

    public String getRemainY() {
        return remainY;
    }

    public String getShoppingKey() {
        return shoppingKey;
    }

    public String getZjLowestPrice() {
        return zjLowestPrice;
    }

    public boolean isHasMemberDayPrice() {
        return isHasMemberDayPrice;
    }

    public boolean isHasZJPrice() {
        return isHasZJPrice;
    }

    /**
     * Stores the passed list itself, not a copy, so later changes to that list are visible here.
     */
    public void setPricePoints(List<PricePoint> pricePoints) {
        this.pricePoints = pricePoints;
    }

    public void setPricePointsF(List<PricePoint> pricePointsF) {
        this.pricePointsF = pricePointsF;
    }

    public void setPricePointsW(List<PricePoint> pricePointsW) {
        this.pricePointsW = pricePointsW;
    }
}
