package com.melrefen.airlines.business.booking.flight.list.view;

import com.melrefen.airlines.business.booking.flight.list.FlightWrapper;
import com.melrefen.airlines.ui.flight.result.NearFlightItem;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightItemData;

import java.util.List;

/**
 * What the flight query controller reports to the old result list: loading, the flights of a
 * one-way, return-leg or multi-trip query (or a recommendation in their place), nearby-airport
 * flights, and each query's error.
 */
public interface FlightListView {

    void showLoading();

    void showFlightList(List<FlightWrapper<FlightItemData>> itineraries);

    void showRecommendList(List<FlightWrapper<FlightItemData>> itineraries);

    void showError(PromptMessage apiError);

    void showNearItems(List<NearFlightItem> recommendItems);

    void showLoadingOnRetry();

    void showRetryError(PromptMessage apiError);

    void showLoadingOnBack();

    void showBackList(List<FlightWrapper<FlightItemData>> itineraries);

    void showBackError(PromptMessage apiError);

    void showMultiList(List<FlightWrapper<FlightItemData>> itineraries);

    void showMultiError(PromptMessage apiError);
}
