/*
 * Callback for the insurance presenter that drives the insurance section of the booking activity.
 * onInsurancesLoaded stores the offered insurances and attaches a selection listener; it then
 * either shows the section and requests a price, or hides the section and marks insurance as not
 * sellable. onInsurancePriceLoaded turns the returned prices into the activity's totals, detail
 * rows and per-insurance sale amounts, then redraws the content view. The two failure paths hide
 * the loading indicator or the section, and roll back selections tied to a chosen day.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import android.view.View;

import com.melrefen.airlines.business.passenger.PassengerUtil;
import com.melrefen.airlines.repo.response.InsurancesInfo;
import com.melrefen.airlines.repo.response.InsurancesPriceInfo;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.AccidentPriceInfo;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.presenter.InsurancePricePresenter;
import com.zalnolia.melrefen.common.util.PriceFormatter;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.wrap.GlideWrap;

import java.util.List;

final class TicketBookPocessActivity$34 implements InsurancePricePresenter.InsuranceCallback {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$34(TicketBookPocessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInsurancesLoaded(InsurancesInfo info) {
        activity.insurancesInfo = info;
        String tag = TicketBookPocessActivity.CLASS_SIMPLE_NAME;
        "===>>>>>InsurancesInfo = ".concat(String.valueOf(info));
        // The list is cleared before it is refilled, so a repeated load replaces the earlier
        // insurances; a null info or a null list leaves it empty.
        activity.chosenInsuranceAccidents.clear();
        if (info != null && info.insurances != null) {
            activity.chosenInsuranceAccidents.addAll(info.insurances);
        }
        // The listener is attached before the visibility choice, so it is in place even when the
        // section ends up hidden.
        activity.insuranceContentView.setListener(new TicketBookPocessActivity$34$1(this));
        if (info != null && !CollectionUtil.isEmpty(info.insurances)) {
            activity.insurancesLayout.setVisibility(View.VISIBLE);
            GlideWrap.setBackgroundImage(activity.insuranceTitleLayout, "http://m.airline.example/res/img/info/BAOXIAN@xxh.png", R.color.ticket_book__process2_tab__background);
            activity.updateInsuranceView();
            activity.requestInsurancePrice();
        } else {
            activity.insurancesLayout.setVisibility(View.GONE);
            // A null or empty insurance list marks the booking as unable to sell insurance.
            activity.ticketProcessInfo.setCanSellInsurance(false);
        }
    }

    @Override
    public final void onInsurancePriceLoaded(InsurancesPriceInfo priceInfo) {
        // The unit price is replaced each time while insuranceTotalPrice is added to: two price
        // loads of 30 and then 45 leave a unit price of 45 and raise the total by 75.
        activity.insuranceUnitPrice = Double.parseDouble(priceInfo.totalPrice);
        activity.insuranceTotalPrice += activity.insuranceUnitPrice;
        List<InsurancesPriceInfo.SingleInsurancePriceInfo> priceInfos = priceInfo.priceItems;
        if (priceInfos != null) {

            for (int i = 0; i < priceInfos.size(); ++i) {
                InsurancesPriceInfo.SingleInsurancePriceInfo singleInfo = priceInfos.get(i);
                AccidentPriceInfo accidentPriceInfo = new AccidentPriceInfo();
                accidentPriceInfo.name = singleInfo.name;
                accidentPriceInfo.price = PriceFormatter.format(singleInfo.totalPrice, "¥");
                // Each price item appends one detail row, formatted with the ¥ prefix;
                // insuranceDetails is not cleared in this method.
                activity.insuranceDetails.add(accidentPriceInfo);
                // insurancesInfo must already have been set by onInsurancesLoaded. Every insurance
                // is scanned for each price item.
                if (activity.insurancesInfo.insurances != null) {
                    int insuranceCount = activity.insurancesInfo.insurances.size();

                    for (int j = 0; j < insuranceCount; ++j) {
                        InsurancesInfo.Insurance insurance = activity.insurancesInfo.insurances.get(j);
                        // Price items are matched to insurances by id. Here the item's totalPrice
                        // is parsed as a double and its fractional part is dropped.
                        if (insurance.id == singleInfo.id) {
                            insurance.saleAmount = (int) Double.parseDouble(singleInfo.totalPrice);
                            // Infants are subtracted only when the result stays at zero or above:
                            // 3 passengers with 1 infant give 2, while 1 passenger with 2 infants
                            // stays 1.
                            int passengerCount = PassengerUtil.countPassengers(activity.getPassengerList());
                            int infantCount = PassengerUtil.countByType(activity.getPassengerList(), "INF");
                            if (passengerCount >= infantCount) {
                                passengerCount -= infantCount;
                            }

                            // The whole insurance list is redrawn once for each matched id, using
                            // the current insuranceSelected and insuranceChooseDays arrays.
                            activity.insuranceContentView.setDataView(activity.insurancesInfo.insurances, passengerCount, activity.insuranceSelected, activity.insuranceChooseDays);
                        }
                    }
                }
            }
        }

        // The selection is collected and loading is hidden after all items, and also when
        // priceItems is null.
        activity.collectInsuranceSelection();
        activity.getLoadingManager().hide();
    }

    @Override
    public final void onInsurancesFailed(ApiThrowable e) {
        String tag = TicketBookPocessActivity.CLASS_SIMPLE_NAME;
        (new StringBuilder("===>>>>> insuranceFailed, e = ")).append(e).append("; errorCode = ").append(e.getErrorCode());
        // Any load failure disables selling and hides the section if the layout exists; only error
        // code "1" also shows an error with the server's message.
        activity.ticketProcessInfo.setCanSellInsurance(false);
        if (activity.insurancesLayout != null) {
            activity.insurancesLayout.setVisibility(View.GONE);
        }

        if ("1".equals(e.getErrorCode())) {
            activity.showInsuranceError("Insurance", e.getErrorMessage());
        }

    }

    @Override
    public final void onInsurancePriceFailed(ApiThrowable e) {
        String tag = TicketBookPocessActivity.CLASS_SIMPLE_NAME;
        (new StringBuilder("===>>>>> onInsurancePriceFailed, e = ")).append(e).append("; errorCode = ").append(e.getErrorCode());
        // A price failure hides loading, then clears the selection and chosen day at each index
        // whose insurance has chooseDay set, before resetting the selection. The two arrays are
        // indexed in step with the insurance list.
        activity.getLoadingManager().hide();
        if (activity.insurancesInfo.insurances != null) {
            int size = activity.insurancesInfo.insurances.size();

            for (int i = 0; i < size; ++i) {
                if (activity.insurancesInfo.insurances.get(i).chooseDay) {
                    activity.insuranceSelected[i] = false;
                    activity.insuranceChooseDays[i] = null;
                }
            }

            activity.resetInsuranceSelection();
        }

    }
}
