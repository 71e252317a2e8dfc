package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.repo.request.EstimateFamilyBalanceRequest;
import com.melrefen.airlines.repo.response.family.EstimateFamilyBalance;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import java.util.List;

import rx.Observable;

/**
 * The exchange tip of the points booking page: the line telling what the points of this booking
 * come to. The server answers it with the family-balance estimate (EstimateFamilyBalance
 * .exchangeTip); there is no endpoint of its own, so the estimate is asked without a point amount.
 * Holds no state.
 */
public class ExchangeTipRepo {

    /**
     * Emits the tip text, or "" when there is none. The city codes are those of the booked route;
     * with no code there is no route to tip on, and "" is emitted without a request. Errors of the
     * request reach the subscriber.
     */
    public Observable<String> queryExchangeTip(List<String> cityCodes) {
        if (cityCodes == null || cityCodes.isEmpty()) {
            return Observable.just("");
        }
        return new EstimateFamilyBalanceRepo()
                .estimateFamilyBalance(new EstimateFamilyBalanceRequest())
                .map(ExchangeTipRepo::tipOf);
    }

    private static String tipOf(ApiResponse<EstimateFamilyBalance> response) {
        if (response == null || response.getData() == null
                || response.getData().getExchangeTip() == null) {
            return "";
        }
        return response.getData().getExchangeTip();
    }
}
