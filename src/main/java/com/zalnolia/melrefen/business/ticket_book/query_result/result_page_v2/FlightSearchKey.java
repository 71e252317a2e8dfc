package com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2;

import com.melrefen.airlines.repo.response.optimize.PricePoint;

/**
 * Identifies one priced flight of a search: its start and end cities and the price point key.
 * Two keys are equal when all three are.
 */
public final class FlightSearchKey {
    public final String startCity;
    public final String endCity;
    public final String pricePointKey;

    public FlightSearchKey(String startCity, String endCity, PricePoint pricePoint) {
        this.startCity = startCity;
        this.endCity = endCity;
        this.pricePointKey = pricePoint == null ? null : pricePoint.getPricePointKey();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FlightSearchKey)) {
            return false;
        }
        FlightSearchKey other = (FlightSearchKey) o;
        return eq(startCity, other.startCity) && eq(endCity, other.endCity) && eq(pricePointKey, other.pricePointKey);
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        int result = startCity == null ? 0 : startCity.hashCode();
        result = 31 * result + (endCity == null ? 0 : endCity.hashCode());
        result = 31 * result + (pricePointKey == null ? 0 : pricePointKey.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return startCity + "-" + endCity + ":" + pricePointKey;
    }
}
