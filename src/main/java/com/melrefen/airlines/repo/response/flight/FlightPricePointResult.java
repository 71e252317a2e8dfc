/*
 * Holds a server response, extending ApiResponseDataTMS, with an itinerary key, remaining-seat
 * counts and lowest prices per cabin class, lists of price points, and member-day and ZJ price
 * values. The class has no setters and no logic, so it returns whatever values an instance holds
 * unchanged.
 */
package com.melrefen.airlines.repo.response.flight;

import com.melrefen.airlines.repo.response.optimize.PricePoint;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class FlightPricePointResult extends ApiResponseDataTMS {

    private String itineraryKey;

    /**
     * remain has no class suffix, unlike the Y, F and W counts below. All counts are Strings, so
     * callers must parse them before comparing.
     */
    private String remain;
    private String remainY;//  经济舱从有数量(余票量)
    private String remainF;//  头等舱从有数量(余票量
    private String remainW;//  超值经济舱从有数量(余票量

    private String lowestPrice; //全舱类型最小值
    private String lowestPriceF;//头等舱最小值
    private String lowestPriceY;//经济舱最小值
    private String lowestPriceW;//超值经济舱最小值

    private String diffRightUrl;

    private String fullPrice;

    /**
     * PricePoint here is the optimize package type, not the flightexchange PricePoint defined
     * alongside. pricePoints has no class suffix, F and W have their own lists, and there is no
     * separate Y list.
     */
    private List<PricePoint> pricePoints;
    private List<PricePoint> pricePointsF;
    private List<PricePoint> pricePointsW;

    /**
     * Primitive flags default to false when never assigned, so an absent value reads the same as
     * an explicit false.
     */
    private boolean isHasMemberDayPrice;
    private String lowestMemberPrice;
    private String zjLowestPrice;
    private boolean isHasZJPrice;

    public String getItineraryKey() {
        return itineraryKey;
    }

    public String getRemain() {
        return remain;
    }

    public String getRemainY() {
        return remainY;
    }

    public String getRemainF() {
        return remainF;
    }

    public String getRemainW() {
        return remainW;
    }

    public String getLowestMemberPrice() {
        return lowestMemberPrice;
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

    public String getLowestPrice() {
        return lowestPrice;
    }

    public String getLowestPriceY() {
        return lowestPriceY;
    }

    public String getLowestPriceF() {
        return lowestPriceF;
    }

    public String getLowestPriceW() {
        return lowestPriceW;
    }

    public String getFullPrice() {
        return fullPrice;
    }

    public String getDiffRightUrl() {
        return diffRightUrl;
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
}
