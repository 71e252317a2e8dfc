package com.melrefen.airlines.business.booking.flightexchange.search;

import com.melrefen.airlines.business.booking.flight.list.FlightController;
import com.melrefen.airlines.business.booking.flight.list.FlightWrapper;
import com.melrefen.airlines.common.ApiObservables;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.request.FlightExchangeBackRequest;
import com.melrefen.airlines.repo.request.FlightExchangeRequest;
import com.melrefen.airlines.repo.request.FlightExchangeRequestKt;
import com.melrefen.airlines.repo.response.flightexchange.AirItinerary;
import com.melrefen.airlines.repo.response.flightexchange.FlightResult;
import com.melrefen.airlines.repo.response.flightexchange.FlightResultApiModel;
import com.melrefen.airlines.ui.flight.result.OrderInfo;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.TicketSearchInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * Runs the mileage exchange list's queries (outbound shopping and return leg), keeps the last
 * answer, sorts its itineraries by the list's sort (0 as served, 1 departure time, 2 lowest
 * points, 3 duration; ascending or descending) and hands the rows to the attached view.
 */
public class FlightExchangeListPresenter implements FlightExchangeListContract.Presenter {

    private FlightExchangeListContract.FlightListView view;
    private FlightResult flightResult;
    private Subscription running;

    @Override
    public void attachView(FlightExchangeListContract.FlightListView view) {
        this.view = view;
    }

    @Override
    public FlightResult getFlightResult() {
        return flightResult;
    }

    @Override
    public void queryShoppingFlights(TicketSearchInfo searchInfo, final OrderInfo orderInfo) {
        if (searchInfo == null) {
            return;
        }
        boolean roundTrip = searchInfo.tripType == TicketSearchInfo.TRIP_TYPE_ROUND_TRIP;
        FlightExchangeRequest request = FlightExchangeRequestKt.fixCode(new FlightExchangeRequest(
                roundTrip ? TicketSearchInfo.TRIP_TYPE_ROUND_TRIP : TicketSearchInfo.TRIP_TYPE_ONE_WAY,
                searchInfo.cabins == null ? new ArrayList<>() : searchInfo.cabins,
                FlightController.text(searchInfo.depAirport == null ? null : searchInfo.depAirport.code),
                FlightController.text(searchInfo.arrAirport == null ? null : searchInfo.arrAirport.code),
                FlightController.text(searchInfo.departDate == null ? null : searchInfo.departDate.formatDate()),
                roundTrip && searchInfo.returnDate != null ? searchInfo.returnDate.formatDate() : null,
                String.valueOf(searchInfo.adultCount), String.valueOf(searchInfo.childCount),
                false, false, null, null));
        if (view != null) {
            view.onShoppingLoading();
        }
        run(AppInjector.getHnaApiService().exchangeFlights(request), false, orderInfo);
    }

    @Override
    public void queryBackFlights(FlightExchangeBackRequest request, OrderInfo orderInfo) {
        if (request == null) {
            return;
        }
        if (view != null) {
            view.onBackFlightsLoading();
        }
        run(AppInjector.getHnaApiService().exchangeBackFlights(request), true, orderInfo);
    }

    @Override
    public void sortFlights(FlightResult result, OrderInfo orderInfo) {
        if (result == null || view == null) {
            return;
        }
        view.onFlightsSorted(rows(result, orderInfo));
    }

    private void run(Observable<ApiResponse<FlightResultApiModel>> call, final boolean back,
            final OrderInfo orderInfo) {
        if (running != null) {
            running.unsubscribe();
        }
        running = ApiObservables.handle(call)
                .subscribe(new CommonHandleSubscriber<ApiResponse<FlightResultApiModel>>() {
                    @Override
                    public void onHandledNext(ApiResponse<FlightResultApiModel> response) {
                        flightResult = toFlightResult(response == null ? null : response.getData());
                        if (view == null) {
                            return;
                        }
                        List<FlightWrapper<FlightItem>> rows = rows(flightResult, orderInfo);
                        if (back) {
                            view.onBackFlightsLoaded(rows);
                        } else {
                            view.onShoppingLoaded(rows);
                        }
                    }

                    @Override
                    public boolean onHandledError(PromptMessage error) {
                        if (view != null) {
                            if (back) {
                                view.onBackFlightsFailed(error);
                            } else {
                                view.onShoppingFailed(error);
                            }
                        }
                        return true;
                    }
                });
    }

    private static FlightResult toFlightResult(FlightResultApiModel model) {
        FlightResult result = new FlightResult();
        if (model != null) {
            result.setShoppingKey(model.getShoppingKey());
            result.setTripType(model.getTripType());
            result.setIsInternal(model.isInternal());
            result.setIsAmerica(model.isAmerica());
            result.setAirItineraries(model.getAirItineraries());
        }
        return result;
    }

    private static List<FlightWrapper<FlightItem>> rows(FlightResult result, OrderInfo orderInfo) {
        List<FlightItem> flights = new ArrayList<>();
        if (result != null && result.getAirItineraries() != null) {
            for (AirItinerary itinerary : result.getAirItineraries()) {
                if (itinerary != null) {
                    flights.add(new FlightItem(itinerary, result));
                }
            }
        }
        Comparator<FlightItem> comparator = comparator(orderInfo);
        if (comparator != null) {
            Collections.sort(flights, orderInfo.isAscOrder() ? comparator
                    : Collections.reverseOrder(comparator));
        }
        List<FlightWrapper<FlightItem>> rows = new ArrayList<>();
        for (FlightItem flight : flights) {
            rows.add(new FlightWrapper<>(flight));
        }
        return rows;
    }

    private static Comparator<FlightItem> comparator(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return null;
        }
        switch (orderInfo.getOrderType()) {
            case 1:
                return (a, b) -> FlightController.text(a.getDepDateTime()).compareTo(FlightController.text(b.getDepDateTime()));
            case 2:
                return (a, b) -> Double.compare(FlightController.number(a.getLowestPoint()), FlightController.number(b.getLowestPoint()));
            case 3:
                return (a, b) -> Integer.compare(FlightController.minutes(a.getAirItinerary().getDuration()),
                        FlightController.minutes(b.getAirItinerary().getDuration()));
            default:
                return null;
        }
    }
}
