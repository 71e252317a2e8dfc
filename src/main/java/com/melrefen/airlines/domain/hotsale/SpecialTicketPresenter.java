/*
 * Shared state holder for the special-ticket Rx chain. The mapping steps, subscribers and
 * completion action in this package read and write its selected airport and view through its
 * static accessors. randomAirport supplies the last-resort airport when neither the city lookup
 * nor the stored code gives one.
 */
package com.melrefen.airlines.domain.hotsale;

import com.melrefen.airlines.data.model.airport.SelectAirportInfo;
import com.melrefen.airlines.domain.airport.AirportUtil;
import com.melrefen.airlines.ui.hotsale.SpecialTicketParamInfo;

import java.util.List;
import java.util.Random;

public class SpecialTicketPresenter {

    /**
     * Null means no view is attached; every consumer shown checks for null before calling it.
     */
    public UpdateViewImpl updateView;
    /**
     * Written by the request steps before validation, so it may be null or may lack an airport
     * code.
     */
    public SelectAirportInfo selectAirportInfo;

    public interface UpdateViewImpl {
        void onLoadFailed();

        void onLoadFinished();

        void renderParamInfo(SpecialTicketParamInfo paramInfo);
    }

    public static UpdateViewImpl getUpdateView(SpecialTicketPresenter presenter) {
        return presenter.updateView;
    }

    public static SelectAirportInfo getSelectAirportInfo(SpecialTicketPresenter presenter) {
        return presenter.selectAirportInfo;
    }

    public static void setSelectAirportInfo(SpecialTicketPresenter presenter, SelectAirportInfo selectAirportInfo) {
        presenter.selectAirportInfo = selectAirportInfo;
    }

    public static SelectAirportInfo randomAirportOf(SpecialTicketPresenter presenter) {
        return presenter.randomAirport();
    }

    public final SelectAirportInfo randomAirport() {
        List<SelectAirportInfo> list = AirportUtil.getDefaultAirports();
        // Picks uniformly from the default airports. For example, with 5 airports nextInt(5)
        // returns 0 to 4. An empty list makes nextInt throw IllegalArgumentException.
        int random = new Random().nextInt(list.size());
        return list.get(random);
    }
}
