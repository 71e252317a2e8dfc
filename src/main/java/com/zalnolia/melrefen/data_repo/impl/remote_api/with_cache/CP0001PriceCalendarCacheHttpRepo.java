/*
 * Fetches one-way and round-trip price calendars from the server through Retrofit POST calls. Each
 * public method stores the route and cabin in fields, calls cancel(false), builds a
 * PriceCalendarRequest wrapped in an ApiRequest, and hands the resulting observable to
 * prepareAndStart from the base repository. The round-trip variant differs only by setting goDate
 * on the request and posting to the rtList path. Both observables subscribe and observe on the io
 * scheduler, so results arrive off the main thread.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.with_cache;

import com.zalnolia.melrefen.data_repo.CP0001PriceCalendarRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitCacheHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.PriceCalendarRequest;
import com.zalnolia.melrefen.data_repo.model.response.PriceCalendarInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 目前 query 不带缓存.
 */

public class CP0001PriceCalendarCacheHttpRepo extends BaseRxRetrofitCacheHttpRepo<PriceCalendarInfo> implements CP0001PriceCalendarRepo {

    private static long EXPIRE = 1000 * 60 * 60 * 24;

    private static final String PATH_URL = "/webservice/v1/common/price/list";
    private static final String PATH_URL2 = "/webservice/v1/common/price/rtList";
    private String mOrgCode;
    private String mDstCode;
    private String mCabin;
    private static final String PRICE_CALENDAR_SPFS = "PRICE_CALENDAR_SPFS";
    private static final String PRICE_CALENDAR_SAVE_TIME = "PRICE_CALENDAR_SAVE_TIME";

    @Override
    public void getPriceCalendar(String orgCode, String dstCode, String cabin) {
        mOrgCode = orgCode;
        mDstCode = dstCode;
        mCabin = cabin;
        // Runs before the new request is built, so any request this repository started earlier is
        // cancelled first; the false flag is passed to the base class as is.
        cancel(false);
        PriceCalendarRequest priceCalendarRequest = new PriceCalendarRequest(orgCode, dstCode, cabin);
        Observable<ApiResponse<PriceCalendarInfo>> observable = getHttpRetrofit().create(RetrofitService.class).getPriceCalendarInfos(new ApiRequest<>(priceCalendarRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());

        prepareAndStart(observable);
    }


    @Override
    public void getRoundTripPriceCalendar(String orgCode, String dstCode, String cabin, String goDate) {
        mOrgCode = orgCode;
        mDstCode = dstCode;
        mCabin = cabin;
        cancel(false);
        PriceCalendarRequest priceCalendarRequest = new PriceCalendarRequest(orgCode, dstCode, cabin);
        // goDate is set after construction because the constructor takes only route and cabin; the
        // one-way call leaves it unset.
        priceCalendarRequest.goDate = goDate;
        Observable<ApiResponse<PriceCalendarInfo>> observable = getHttpRetrofit().create(RetrofitService.class).getRoundTripPriceCalendarInfos(new ApiRequest<>(priceCalendarRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());

        prepareAndStart(observable);
    }

    @Override
    public ApiResponse<PriceCalendarInfo> getCache() {
        return null;
    }


    @Override
    public void putCache(ApiResponse message) {

    }

    /**
     * Retrofit creates an implementation of this interface on each create call; both methods post
     * the wrapped request as the body and return an RxJava 1 Observable of the wrapped
     * PriceCalendarInfo.
     */
    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<PriceCalendarInfo>> getPriceCalendarInfos(@Body ApiRequest<PriceCalendarRequest> request);

        @POST(PATH_URL2)
        Observable<ApiResponse<PriceCalendarInfo>> getRoundTripPriceCalendarInfos(@Body ApiRequest<PriceCalendarRequest> request);
    }
}
