package com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2;

import com.melrefen.airlines.repo.response.optimize.AirItinerary;
import com.melrefen.airlines.repo.response.optimize.PricePoint;

import java.util.List;

/**
 * The flight a detail screen shows: its itinerary (with the fares of each cabin), the cabin class
 * whose page is selected, the load status of the fares and the query (shopping) key they belong
 * to. Fares that came with the itinerary from the list need no load.
 */
public class FlightPageData {
    public static final String DATA_STATUS_LOADING = "data_status_loading";
    public static final String DATA_STATUS_DONE = "data_status_done";
    public static final String DATA_STATUS_ERROR = "data_status_error";

    private final AirItinerary airItinerary;
    private String cabinClass;
    private String dataStatus;
    private String queryKey;

    public FlightPageData(AirItinerary airItinerary, String cabinClass) {
        this.airItinerary = airItinerary;
        this.cabinClass = cabinClass;
        this.dataStatus = hasFares(airItinerary) ? DATA_STATUS_DONE : DATA_STATUS_LOADING;
    }

    private static boolean hasFares(AirItinerary itinerary) {
        return itinerary != null && (notEmpty(itinerary.getPricePoints()) || notEmpty(itinerary.getPricePointsF())
                || notEmpty(itinerary.getPricePointsW()));
    }

    private static boolean notEmpty(List<PricePoint> list) {
        return list != null && !list.isEmpty();
    }

    public AirItinerary getAirItinerary() {
        return airItinerary;
    }

    public String getCabinClass() {
        return cabinClass;
    }

    public void setCabinClass(String cabinClass) {
        this.cabinClass = cabinClass;
    }

    public String getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    /** The fares are not there yet (neither loaded nor failed). */
    public boolean needsLoad() {
        return DATA_STATUS_LOADING.equals(dataStatus);
    }

    public String getQueryKey() {
        return queryKey;
    }

    public void setQueryKey(String queryKey) {
        this.queryKey = queryKey;
    }

    /** The fares of a cabin class: "F" first/business, "W" super economy, anything else economy. */
    public List<PricePoint> getPricePoints(String cabinClass) {
        if (airItinerary == null) {
            return null;
        }
        if ("F".equals(cabinClass)) {
            return airItinerary.getPricePointsF();
        }
        if ("W".equals(cabinClass)) {
            return airItinerary.getPricePointsW();
        }
        return airItinerary.getPricePoints();
    }
}
