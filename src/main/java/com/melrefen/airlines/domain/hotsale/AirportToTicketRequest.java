/*
 * Rx mapping step that turns a selected airport into a special-price ticket request. It first
 * stores the airport on the shared presenter. It then either queries HP0007SpecialTicketRepo with
 * that airport's international flag and code, or emits an error.
 */
package com.melrefen.airlines.domain.hotsale;

import android.text.TextUtils;

import com.melrefen.airlines.api.model.flight.QuerySpecialPriceTicketInfo;
import com.melrefen.airlines.data.model.airport.SelectAirportInfo;
import com.melrefen.airlines.repo.hotsale.HP0007SpecialTicketRepo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.Source;

import rx.Observable;
import rx.functions.Func1;

class AirportToTicketRequest implements Func1<SelectAirportInfo, Observable<ApiResponse<QuerySpecialPriceTicketInfo>>> {
    /**
     * Passed unchanged to the repository call, so it must be set before call runs.
     */
    public Source source;
    public SpecialTicketPresenter presenter;


    @Override
    public Observable<ApiResponse<QuerySpecialPriceTicketInfo>> call(SelectAirportInfo selectAirportInfo) {
        // Stored before validation, so the presenter keeps even a null or code-less selection, and
        // later mappers read it back.
        SpecialTicketPresenter.setSelectAirportInfo(presenter, selectAirportInfo);
        if (selectAirportInfo != null
                && !TextUtils.isEmpty(selectAirportInfo.getAirportCode())) {
            return new HP0007SpecialTicketRepo().getSpecialTicket(SpecialTicketPresenter.getSelectAirportInfo(presenter).isInternationalFlight()
                    , SpecialTicketPresenter.getSelectAirportInfo(presenter).getAirportCode(), source);
        } else {
            // A missing airport or empty code becomes an error Observable instead of a thrown
            // exception, so it reaches the subscriber's error path.
            return Observable.error(new Throwable("No airportInfo or airportCode"));
        }
    }
}
