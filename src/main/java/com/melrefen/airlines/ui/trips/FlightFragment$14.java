/*
 * Decides whether a flight page's upgrade-cabin entry is shown and what tapping it does, once the
 * upgrade-cabin trip query answers. On success it hides the entry and refreshes the upgrade
 * layout. It then reads the first upgrade flight from the nested response. If the response reports
 * a chance, it shows the entry and sets a click listener. Checked-in passengers go straight to the
 * H5 order-confirmation page. Others get a dialog with the server's message that links to a CMS
 * strategy page. Errors hide the entry, and a fragment that is no longer alive is left untouched.
 */
package com.melrefen.airlines.ui.trips;

import android.view.View;

import com.melrefen.airlines.aspect.annotation.SingleClick;
import com.melrefen.airlines.config.auto.TableCmsLinkData;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.h5.H5Launcher;
import com.melrefen.airlines.repo.response.QueryUpgradeCabinTripInfo;
import com.melrefen.airlines.ui.trips.model.UpgradeModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.HashMap;
import java.util.List;

import analytics.AnalyticsTracker;

final class FlightFragment$14 implements com.melrefen.airlines.domain.trips.UpgradeCabinTripCallback {
    final FlightFragment flightFragment;

    FlightFragment$14(FlightFragment flightFragment) {
        this.flightFragment = flightFragment;
    }

    @Override
    public final void onUpgradeInfoLoaded(final QueryUpgradeCabinTripInfo dto) {
        // When the fragment is not alive, the method returns before touching any view.
        if (!this.flightFragment.isFragmentAlive()) {
            return;
        }
        // The entry is hidden first, so every early exit below (missing data, empty list, no
        // chance) leaves it hidden unless it is shown again further down.
        this.flightFragment.upgradeCabinEntryView.setVisibility(View.GONE);
        this.flightFragment.refreshUpgradeLayout();
        List<QueryUpgradeCabinTripInfo.UpgFltInfo> upgFltInfos;
        // Any level of this field chain may be null. Any exception while reading it, such as a
        // NullPointerException from a null dto or bean, ends the callback with the entry still
        // hidden.
        try {
            upgFltInfos = dto.queryUpgradeTrips.upgFltInfoOutBean.upgFltInfos;
        } catch (Exception e) {
            return;
        }
        // A null or empty list does nothing more. Only the first flight is used, and only its
        // ticket number is read later.
        if (upgFltInfos != null && upgFltInfos.size() > 0) {
            final QueryUpgradeCabinTripInfo.UpgFltInfo upgFltInfo = upgFltInfos.get(0);
            // With no chance, the else branch below hides the entry again and sets no listener.
            if (dto.queryUpgradeTrips.upgFltInfoOutBean.hasChance) {
                this.flightFragment.upgradeCabinEntryView.setVisibility(View.VISIBLE);
                // The checked-in flag picks the flow: true opens the order page directly, false
                // shows an explanatory dialog first.
                if (dto.queryUpgradeTrips.upgFltInfoOutBean.checkedIn) {
                    this.flightFragment.upgradeCabinEntryView.setOnClickListener(new View.OnClickListener() {
                        @SingleClick
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // The analytics event carries two fixed values for this entry click.
                            HashMap<String, String> analysisMap = new HashMap<>();
                            analysisMap.put("val", "F_GATECHAGEUP");
                            analysisMap.put("open", "false");
                            AnalyticsTracker.getInstance().track("EVENT_HOME_ICON_RED", analysisMap);
                            H5Launcher h5l = new H5Launcher(flightFragment, "/gatechangeup/confirmorder");
                            String ticketNumber = upgFltInfo.ticketNumber;
                            // With no ticket number, the order page opens with no URL params.
                            // Otherwise the ticket number goes in as JSON from an UpgradeModel.
                            if (ticketNumber != null) {
                                UpgradeModel model = new UpgradeModel();
                                model.ticketNo = ticketNumber;
                                h5l.setUrlParams(GsonWrap.toJson(model));
                            }
                            // The order page is started for a result with request code 100.
                            h5l.startForResult(100);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else {
                    this.flightFragment.upgradeCabinEntryView.setOnClickListener(new View.OnClickListener() {
                        @SingleClick
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            final com.melrefen.airlines.common.CommonConfirmDialog dialogFragment = new com.melrefen.airlines.common.CommonConfirmDialog(flightFragment.getContext());
                            // The dialog text is the server's toastMsg, read from the dto captured
                            // when the listener was created.
                            dialogFragment.setContentText(dto.queryUpgradeTrips.upgFltInfoOutBean.toastMsg);
                            // Only the confirm button is shown.
                            dialogFragment.showCancelButton(false);
                            dialogFragment.setConfirmText(flightFragment.getString(2132017872));
                            dialogFragment.setOnButtonClickListener(new com.melrefen.airlines.common.CommonConfirmDialog.OnButtonClickListener() {
                                @Override
                                public final boolean onConfirmBtnClick() {
                                    // The strategy link comes from the CMS link table under the
                                    // "upgrade_cabin_strategy" key. If there is no such entry,
                                    // confirm just dismisses the dialog.
                                    TableCmsLinkData.Model model = ((TableCmsLinkData) TableFactory.getsInstance().getTable(TableCmsLinkData.class)).getModel("upgrade_cabin_strategy");
                                    if (model != null) {
                                        String title = model.title;
                                        String url = model.url;
                                        H5Launcher h5c = new H5Launcher(flightFragment, url);
                                        h5c.putExtra("KEY_H5_TITLE", title);
                                        h5c.start();
                                    }
                                    dialogFragment.dismiss();
                                    return true;
                                }

                                @Override
                                public final boolean onCancelBtnClick() {
                                    return false;
                                }
                            });
                            dialogFragment.show();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            } else {
                this.flightFragment.upgradeCabinEntryView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onUpgradeInfoError() {
        // The same alive check as in onUpgradeInfoLoaded applies. Otherwise any failure simply
        // hides the entry.
        if (!this.flightFragment.isFragmentAlive()) {
            return;
        }
        this.flightFragment.upgradeCabinEntryView.setVisibility(View.GONE);
    }
}
