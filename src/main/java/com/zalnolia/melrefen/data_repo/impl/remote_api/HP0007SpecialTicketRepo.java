/*
 * Queries special-price ticket data for a departure city over a date window. getSpecialTicket
 * combines the tracked user info with the city, sets fromDate to today and toDate from a range
 * kept in the in-memory cache, then returns an observable from the Retrofit interface, passed
 * through the base class's common transformer. Nothing is sent until a caller subscribes, because
 * Retrofit's Rx adapter defers the call until subscription.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.melrefen.airlines.repo.common.ApiRequestWrap;
import com.melrefen.airlines.tracker.bean.UserInfoBean;
import com.melrefen.airlines.tracker.FlightTracker;
import com.melrefen.airlines.cache.CacheManager;
import com.zalnolia.melrefen.business.home.special_ticket.SpecWeekEnum;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.QuerySpecialPriceTicketRequest;
import com.zalnolia.melrefen.data_repo.model.response.QuerySpecialPriceTicketInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.Source;
import com.zalnolia.hnairlib.utils.DateUtils;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Tag;

import rx.Observable;

public class HP0007SpecialTicketRepo extends BaseRxRetrofitHttpRepo<QuerySpecialPriceTicketInfo> {

    private static final String PATH_URL = "/webservice/v2/common/st/rankLowest";

    public Observable<ApiResponse<QuerySpecialPriceTicketInfo>> getSpecialTicket(String orgCity, Source source) {
        UserInfoBean userInfoBean = FlightTracker.getUserInfo();
        QuerySpecialPriceTicketRequest apiRequest = new QuerySpecialPriceTicketRequest(orgCity,userInfoBean);
        long now = System.currentTimeMillis();
        apiRequest.fromDate = DateUtils.formatDate(now);
        // The cached entry under "key_time_range" is cast directly, so an object of any other type
        // stored there would throw ClassCastException. A missing entry falls through to the
        // four-week default below.
        SpecWeekEnum rangeTime = (SpecWeekEnum) CacheManager.getInstance().getMemoryCache("key_time_range");
        if (rangeTime != null) {
            // toDate is now plus rangeTime.value days at 86,400,000 ms per day, so a value of 7
            // adds 604,800,000 ms, or one week. The L suffix keeps the product in long arithmetic.
            apiRequest.toDate = DateUtils.formatDate(now + rangeTime.value * 86400000L);
        } else {
            apiRequest.toDate = DateUtils.formatDate(now + SpecWeekEnum.FOUR_WEEK.value * 86400000L);
        }
        // The Source goes in as a Retrofit @Tag, which attaches it to the outgoing HTTP request
        // object instead of sending it in the body.
        return getHttpRetrofit().create(RetrofitService.class).
                getSpecialTicket(ApiRequestWrap.data(apiRequest), source)
                .compose(commonHandleTransformer());
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<QuerySpecialPriceTicketInfo>> getSpecialTicket(@Body ApiRequest<QuerySpecialPriceTicketRequest>
                                                                                     apiRequest, @Tag Source source);
    }

}
