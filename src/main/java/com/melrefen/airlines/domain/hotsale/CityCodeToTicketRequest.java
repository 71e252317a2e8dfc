/*
 * Rx mapping step that resolves a city code to an airport and requests special-price tickets for
 * it. The airport comes from a fallback chain: a lookup by city code, then the code stored in
 * shared preferences, then a random default airport. Each result is written to the presenter
 * before the next check reads it back. Only when all three leave no usable airport code does it
 * emit an error.
 */
package com.melrefen.airlines.domain.hotsale;

import android.text.TextUtils;

import com.melrefen.airlines.api.model.flight.QuerySpecialPriceTicketInfo;
import com.melrefen.airlines.data.model.airport.SelectAirportInfo;
import com.melrefen.airlines.domain.airport.AirportUtil;
import com.melrefen.airlines.repo.hotsale.HP0007SpecialTicketRepo;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.Source;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;

import rx.Observable;
import rx.functions.Func1;

class CityCodeToTicketRequest implements Func1<String, Observable<ApiResponse<QuerySpecialPriceTicketInfo>>> {
    public SpecialTicketPresenter presenter;
    public Source source;

    @Override
    public Observable<ApiResponse<QuerySpecialPriceTicketInfo>> call(String cityCode) {
        // A non-empty code is looked up. An empty or null one clears the presenter's selection, so
        // an airport from an earlier call cannot carry over.
        if (!TextUtils.isEmpty(cityCode)) {
            SpecialTicketPresenter.setSelectAirportInfo(presenter, AirportUtil.findAirportInfoFiltered(cityCode, true));
        } else {
            SpecialTicketPresenter.setSelectAirportInfo(presenter, null);
        }
        // Fall back to the last searched departure airport, then to a random one
        if (SpecialTicketPresenter.getSelectAirportInfo(presenter) == null || TextUtils.isEmpty(SpecialTicketPresenter.getSelectAirportInfo(presenter).getAirportCode())) {
            // Reached only when the city lookup gave no airport or one with an empty code.
            String airportCode = SharedPreferencesUtil.getString(AppHelper.getApplication(), "SEARCH_TICKET_MEMORY", "SBEGAIRPORT");
            if (!TextUtils.isEmpty(airportCode)) {
                SelectAirportInfo airportInfo = AirportUtil.findAirportInfo(airportCode);
                // An unknown stored code leaves the selection as it was, which sends control on to
                // the random step.
                if (airportInfo != null) {
                    SpecialTicketPresenter.setSelectAirportInfo(presenter, airportInfo);
                }
            }
        }
        if (SpecialTicketPresenter.getSelectAirportInfo(presenter) == null || TextUtils.isEmpty(SpecialTicketPresenter.getSelectAirportInfo(presenter).getAirportCode())) {
            // Overwrites the selection unconditionally. The check below still guards against a
            // result that has no code.
            SpecialTicketPresenter.setSelectAirportInfo(presenter, SpecialTicketPresenter.randomAirportOf(presenter));
        }
        if (SpecialTicketPresenter.getSelectAirportInfo(presenter) != null
                && !TextUtils.isEmpty(SpecialTicketPresenter.getSelectAirportInfo(presenter).getAirportCode())) {
            return new HP0007SpecialTicketRepo().getSpecialTicket(SpecialTicketPresenter.getSelectAirportInfo(presenter).isInternationalFlight()
                    , SpecialTicketPresenter.getSelectAirportInfo(presenter).getAirportCode(),
                    source);
        } else {
            // Same error shape as AirportToTicketRequest, so both request steps share the
            // downstream error handling.
            return Observable.error(new Throwable("No airportInfo or airportCode"));
        }
    }
}
