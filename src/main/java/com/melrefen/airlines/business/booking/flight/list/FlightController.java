package com.melrefen.airlines.business.booking.flight.list;

import com.melrefen.airlines.api.model.flight.NearAirItinerary;
import com.melrefen.airlines.api.model.flight.NearAirItineraryResult;
import com.melrefen.airlines.business.booking.flight.list.view.FlightListView;
import com.melrefen.airlines.common.ApiObservables;
import com.melrefen.airlines.common.type.TripType;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.di.AppComponent;
import com.melrefen.airlines.repo.common.ApiRequestWrap;
import com.melrefen.airlines.repo.remote.FlightBackRepo;
import com.melrefen.airlines.repo.remote.FlightRepo;
import com.melrefen.airlines.repo.remote.MultiTripRepo;
import com.melrefen.airlines.repo.request.MultiTripNextRequest;
import com.melrefen.airlines.repo.request.MultiTripRequest;
import com.melrefen.airlines.repo.request.MultiTripSeg;
import com.melrefen.airlines.repo.request.QueryAirItineraryRequest;
import com.melrefen.airlines.repo.request.QueryBackAirItineraryRequest;
import com.melrefen.airlines.repo.response.QueryAirItineraryInfo;
import com.melrefen.airlines.repo.response.optimize.AirItinerary;
import com.melrefen.airlines.ui.flight.result.NearFlightItem;
import com.melrefen.airlines.ui.flight.result.OrderInfo;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.TicketSearchInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightItemData;
import com.zalnolia.melrefen.business.ticket_book.search.model.BookItemModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * Runs the old result list's flight queries (one way / outbound, return leg, multi-trip first and
 * next segment, nearby airports), keeps the last answer, sorts its itineraries by the list's sort
 * (0 as served, 1 departure time, 2 lowest price, 3 duration; ascending or descending) and hands
 * the rows to the attached {@link FlightListView}.
 */
public class FlightController {

    private FlightListView view;
    private QueryAirItineraryInfo itineraryInfo;
    private Subscription running;

    public void attachView(FlightListView view) {
        this.view = view;
    }

    public QueryAirItineraryInfo getItineraryInfo() {
        return itineraryInfo;
    }

    /** One-way or outbound search: recommend answers go to showRecommendList. */
    public void queryFlights(final TripType tripType, TicketSearchInfo searchInfo, final OrderInfo orderInfo) {
        if (searchInfo == null) {
            return;
        }
        QueryAirItineraryRequest request = new QueryAirItineraryRequest(
                code(searchInfo.depAirport), code(searchInfo.arrAirport), date(searchInfo.departDate),
                searchInfo.adultCount, searchInfo.babyCount, searchInfo.cabins, searchInfo.childCount);
        if (searchInfo.tripType == TicketSearchInfo.TRIP_TYPE_ROUND_TRIP) {
            request.setTripType(TicketSearchInfo.TRIP_TYPE_ROUND_TRIP);
            request.setNextDate(date(searchInfo.returnDate));
        }
        if (view != null) {
            view.showLoading();
        }
        run(new FlightRepo().queryFlight(request), new Result() {
            @Override
            void onResult(List<FlightWrapper<FlightItemData>> rows) {
                view.showRecommendList(rows);
            }

            @Override
            void onError(PromptMessage error) {
                view.showError(error);
            }
        }, orderInfo);
    }

    /** The return leg after the outbound pick. */
    public void queryBackTrip(QueryBackAirItineraryRequest request, OrderInfo orderInfo) {
        if (view != null) {
            view.showLoadingOnBack();
        }
        run(new FlightBackRepo().queryFlightBack(request), new Result() {
            @Override
            void onResult(List<FlightWrapper<FlightItemData>> rows) {
                view.showBackList(rows);
            }

            @Override
            void onError(PromptMessage error) {
                view.showBackError(error);
            }
        }, orderInfo);
    }

    /** The first segment of a multi-trip search, over all its segments. */
    public void queryMultiTrip(TicketSearchInfo searchInfo, OrderInfo orderInfo) {
        if (searchInfo == null) {
            return;
        }
        List<MultiTripSeg> segs = new ArrayList<>();
        if (searchInfo.bookItems != null) {
            for (BookItemModel item : searchInfo.bookItems) {
                if (item != null) {
                    segs.add(new MultiTripSeg().setOrgCode(code(item.getSrc()))
                            .setDstCode(code(item.getDest())).setDepDate(date(item.getDate())));
                }
            }
        }
        MultiTripRequest request = new MultiTripRequest().setSegs(segs);
        request.setTripType(TicketSearchInfo.TRIP_TYPE_MULTI);
        request.setAdultCount(searchInfo.adultCount);
        request.setChildCount(searchInfo.childCount);
        request.setCabins(searchInfo.cabins);
        if (view != null) {
            view.showLoading();
        }
        run(new MultiTripRepo().queryFlight(request), multiResult(), orderInfo);
    }

    /** The next segment of a multi-trip search, after a pick. */
    public void queryMultiTripNext(MultiTripNextRequest request, OrderInfo orderInfo) {
        if (view != null) {
            view.showLoading();
        }
        run(new MultiTripRepo().queryNextFlight(request), multiResult(), orderInfo);
    }

    private Result multiResult() {
        return new Result() {
            @Override
            void onResult(List<FlightWrapper<FlightItemData>> rows) {
                view.showMultiList(rows);
            }

            @Override
            void onError(PromptMessage error) {
                view.showMultiError(error);
            }
        };
    }

    /**
     * Flights from airports near the searched ones. {@code quiet}: started beside the main
     * search, so it shows no loading of its own; otherwise it is a retry and shows one.
     */
    public void queryNearFlights(TicketSearchInfo searchInfo, boolean quiet) {
        if (searchInfo == null) {
            return;
        }
        QueryAirItineraryRequest request = new QueryAirItineraryRequest(
                code(searchInfo.depAirport), code(searchInfo.arrAirport), date(searchInfo.departDate),
                searchInfo.adultCount, searchInfo.babyCount, searchInfo.cabins, searchInfo.childCount);
        if (!quiet && view != null) {
            view.showLoadingOnRetry();
        }
        ApiObservables.handle(AppComponent.apiService().nearFlights(ApiRequestWrap.data(request)))
                .subscribe(new CommonHandleSubscriber<ApiResponse<NearAirItineraryResult>>(view) {
                    @Override
                    public void onHandledNext(ApiResponse<NearAirItineraryResult> response) {
                        List<NearFlightItem> items = new ArrayList<>();
                        NearAirItineraryResult result = response == null ? null : response.getData();
                        if (result != null && result.nearAirItineraries != null) {
                            for (NearAirItinerary itinerary : result.nearAirItineraries) {
                                NearFlightItem item = new NearFlightItem(null, null);
                                item.setItinerary(itinerary);
                                items.add(item);
                            }
                        }
                        if (view != null) {
                            view.showNearItems(items);
                        }
                    }

                    @Override
                    public boolean onHandledError(PromptMessage error) {
                        if (view != null) {
                            view.showRetryError(error);
                        }
                        return true;
                    }
                });
    }

    /** Sorts the last answer again and shows it in the list of the trip type. */
    public void sortFlights(TripType tripType, QueryAirItineraryInfo info, OrderInfo orderInfo) {
        if (info == null || view == null) {
            return;
        }
        List<FlightWrapper<FlightItemData>> rows = rows(info, orderInfo);
        if (tripType == TripType.MULTI_TRIP) {
            view.showMultiList(rows);
        } else if (tripType == TripType.ROUND_TRIP_BACK) {
            view.showBackList(rows);
        } else {
            view.showFlightList(rows);
        }
    }

    private abstract static class Result {
        abstract void onResult(List<FlightWrapper<FlightItemData>> rows);

        abstract void onError(PromptMessage error);
    }

    private void run(Observable<ApiResponse<QueryAirItineraryInfo>> call, final Result result,
                     final OrderInfo orderInfo) {
        if (running != null) {
            running.unsubscribe();
        }
        running = call.subscribe(new CommonHandleSubscriber<ApiResponse<QueryAirItineraryInfo>>(view) {
            @Override
            public void onHandledNext(ApiResponse<QueryAirItineraryInfo> response) {
                itineraryInfo = response == null ? null : response.getData();
                if (view != null) {
                    result.onResult(rows(itineraryInfo, orderInfo));
                }
            }

            @Override
            public boolean onHandledError(PromptMessage error) {
                if (view != null) {
                    result.onError(error);
                }
                return true;
            }
        });
    }

    private static List<FlightWrapper<FlightItemData>> rows(QueryAirItineraryInfo info, OrderInfo orderInfo) {
        List<AirItinerary> itineraries = new ArrayList<>();
        if (info != null && info.airItineraries != null) {
            for (AirItinerary itinerary : info.airItineraries) {
                if (itinerary != null) {
                    itineraries.add(itinerary);
                }
            }
        }
        Comparator<AirItinerary> comparator = comparator(orderInfo);
        if (comparator != null) {
            Collections.sort(itineraries, orderInfo.isAscOrder() ? comparator
                    : Collections.reverseOrder(comparator));
        }
        List<FlightWrapper<FlightItemData>> rows = new ArrayList<>();
        for (AirItinerary itinerary : itineraries) {
            rows.add(new FlightWrapper<>(new FlightItemData(itinerary)));
        }
        return rows;
    }

    private static Comparator<AirItinerary> comparator(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return null;
        }
        switch (orderInfo.getOrderType()) {
            case 1:
                return (a, b) -> text(a.getDepDateTime()).compareTo(text(b.getDepDateTime()));
            case 2:
                return (a, b) -> Double.compare(number(a.getLowestPrice()), number(b.getLowestPrice()));
            case 3:
                return (a, b) -> Integer.compare(minutes(a.getDuration()), minutes(b.getDuration()));
            default:
                return null;
        }
    }

    public static String text(String value) {
        return value == null ? "" : value;
    }

    /** A price; unparsable prices sort last. */
    public static double number(String value) {
        try {
            return value == null ? Double.MAX_VALUE : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    /** A duration given as hours and minutes ("2:35", "2h35m") or minutes ("155"). */
    public static int minutes(String value) {
        if (value == null) {
            return Integer.MAX_VALUE;
        }
        List<Integer> numbers = new ArrayList<>();
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i <= value.length(); i++) {
            char c = i < value.length() ? value.charAt(i) : ' ';
            if (Character.isDigit(c)) {
                digits.append(c);
            } else if (digits.length() > 0) {
                numbers.add(Integer.parseInt(digits.toString()));
                digits.setLength(0);
            }
        }
        if (numbers.isEmpty()) {
            return Integer.MAX_VALUE;
        }
        return numbers.size() == 1 ? numbers.get(0) : numbers.get(0) * 60 + numbers.get(1);
    }

    private static String code(com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo airport) {
        return airport == null ? null : airport.code;
    }

    private static String date(com.melrefen.airlines.domain.calendar.DateInfo date) {
        return date == null ? null : date.formatDate();
    }
}
