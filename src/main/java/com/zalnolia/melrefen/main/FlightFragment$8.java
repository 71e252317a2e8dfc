/*
 * Handles the upgrade-cabin query for FlightFragment by deciding whether the upgrade row is shown
 * and what a tap on it does. The row is hidden first, then shown only when the nested
 * upgrade-flight list is non-empty and hasChance is set. For a checked-in trip, a tap posts an
 * RxBus event and opens the H5 confirm-order page for the first upgrade flight's ticket, started
 * for a result. Otherwise a tap shows a dialog with toastMsg and a confirm button that opens a
 * strategy page from the CMS link table. A failed query hides the row.
 */
package com.zalnolia.melrefen.main;

import android.view.View;

import com.melrefen.airlines.h5.H5Navigator;
import com.melrefen.airlines.h5.H5RouteBuilder;
import com.melrefen.airlines.repo.response.QueryUpgradeCabinTripInfo;
import com.hwangjr.rxbus.RxBus;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.zalnolia.melrefen.business.flight.callback.UpgradeCabinCallback;
import com.zalnolia.melrefen.business.flight.model.UpgradeModel;
import com.zalnolia.melrefen.common.CommonDialog;
import com.zalnolia.melrefen.config.auto.TableCmsLinkData;
import com.zalnolia.melrefen.config.auto.TableFactory;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FlightFragment$8 implements UpgradeCabinCallback<QueryUpgradeCabinTripInfo> {
    final FlightFragment fragment;

    FlightFragment$8(FlightFragment flightFragment) {
        this.fragment = flightFragment;
    }

    @Override
    public final void onSuccess(final QueryUpgradeCabinTripInfo queryUpgradeCabinTripInfo) {
        if (this.fragment.isViewAlive()) {
            // Hiding first means that any null, empty or no-chance result leaves the row hidden
            // rather than showing an earlier result.
            this.fragment.updateCabinLayout.setVisibility(View.GONE);
            this.fragment.getCurrentTrip();
            List list = null;
            // A null anywhere in the nested chain throws and is caught here, leaving list null, so
            // the row stays hidden.
            try {
                list = queryUpgradeCabinTripInfo.queryUpgradeTrips.upgFltInfoOutBean.upgFltInfos;
            } catch (Exception e) {
            }
            if (list != null && list.size() > 0) {
                // Only the first upgrade flight is used; its ticket number goes to the confirm
                // page.
                final QueryUpgradeCabinTripInfo.UpgFltInfo upgFltInfo = (QueryUpgradeCabinTripInfo.UpgFltInfo) list.get(0);
                if (queryUpgradeCabinTripInfo.queryUpgradeTrips.upgFltInfoOutBean.hasChance) {
                    this.fragment.updateCabinLayout.setVisibility(View.VISIBLE);
                    if (queryUpgradeCabinTripInfo.queryUpgradeTrips.upgFltInfoOutBean.checkedIn) {
                        this.fragment.updateCabinLayout.setOnClickListener(new View.OnClickListener() {
                            // @SingleClick ignores repeated taps within its interval
                            @Override
                            @SingleClick
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                Map hashMap = new HashMap();
                                // The map is posted under the "EVENT_HOME_ICON_RED" tag with val
                                // "F_GATECHAGEUP" and open "false"; what receivers do with it is
                                // decided elsewhere.
                                hashMap.put("val", "F_GATECHAGEUP");
                                hashMap.put("open", "false");
                                RxBus.get().post("EVENT_HOME_ICON_RED", hashMap);
                                H5RouteBuilder builder = H5Navigator.create(FlightFragment$8.this.fragment, "/gatechangeup/confirmorder");
                                String str = upgFltInfo.ticketNumber;
                                // Without a ticket number, the confirm page opens with no
                                // parameters.
                                if (str != null) {
                                    UpgradeModel upgradeModel = new UpgradeModel();
                                    upgradeModel.ticketNo = str;
                                    // The ticket number is wrapped in an UpgradeModel and sent as
                                    // its JSON form.
                                    builder.withParams(GsonWrap.toJsonWithOptions(upgradeModel, false));
                                }
                                // Started with request code 100, so the fragment's result handling
                                // must match that code.
                                builder.startForResult(100);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    } else {
                        this.fragment.updateCabinLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SingleClick
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                final CommonDialog commonDialog = new CommonDialog(FlightFragment$8.this.fragment.getContext());
                                // The message is read from the captured response when the row is
                                // tapped, not when it was bound.
                                commonDialog.setContent(queryUpgradeCabinTripInfo.queryUpgradeTrips.upgFltInfoOutBean.toastMsg);
                                // The dialog offers only the confirm button.
                                commonDialog.showCancelButton(false);
                                commonDialog.setConfirmText(FlightFragment$8.this.fragment.getString(R.string.flight__index__show_upgrade_strategy));
                                commonDialog.setListener(new CommonDialog.ConfirmDialogListener() {
                                    @Override
                                    public final boolean onConfirmBtnClick() {
                                        // The strategy link is looked up by key
                                        // "upgrade_cabin_strategy"; if no model is found, the
                                        // dialog just closes without navigating.
                                        TableCmsLinkData.Model model = ((TableCmsLinkData) TableFactory.getsInstance().getTable(TableCmsLinkData.class)).getModel("upgrade_cabin_strategy");
                                        if (model != null) {
                                            String str2 = model.title;
                                            H5Navigator.create(FlightFragment$8.this.fragment, model.url).withTitle(str2).start();
                                        }
                                        commonDialog.dismiss();
                                        // The listener dismisses the dialog itself before
                                        // returning true.
                                        return true;
                                    }

                                    @Override
                                    public final boolean onCancelBtnClick() {
                                        return false;
                                    }
                                });
                                commonDialog.show();
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                } else {
                    this.fragment.updateCabinLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void onFailed() {
        if (this.fragment.isViewAlive()) {
            this.fragment.updateCabinLayout.setVisibility(View.GONE);
        }
    }
}
