/*
 * Handles the gate-upgrade detail query for a flight page. It either shows the gate-upgrade status
 * view or falls back to the upgrade-cabin trip query. The ticket number, detail info and error
 * message are captured at construction and passed unchanged to
 * FlightFragment.queryUpgradeCabinTrip on each fallback: error, missing gateUpgrade, or status 3,
 * 4 or 5. For any other status it hides the cabin entry and shows the gate view with a status
 * text. It also sets a click listener that opens an H5 page chosen by status: payment for 0,
 * detail for 2, and an error page otherwise.
 */
package com.melrefen.airlines.ui.trips;

import android.view.View;

import com.melrefen.airlines.aspect.annotation.SingleClick;
import com.melrefen.airlines.h5.H5Launcher;
import com.melrefen.airlines.repo.request.UpgradeCabinDetailRequest;
import com.melrefen.airlines.repo.response.QueryUpgradeCabinDetailInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import org.json.JSONObject;

final class FlightFragment$15 implements com.melrefen.airlines.domain.trips.UpgradeCabinDetailCallback {
    final FlightFragment flightFragment;
    /**
     * The three captured strings are used only to repeat the trip query on fallback. Only ticketNo
     * is also used, in the status-2 click.
     */
    final String ticketNo;
    final String detailInfo;
    final String errorMessage;

    FlightFragment$15(FlightFragment flightFragment, String ticketNo, String detailInfo, String errorMessage) {
        this.flightFragment = flightFragment;
        this.ticketNo = ticketNo;
        this.detailInfo = detailInfo;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void onDetailError() {
        // If the fragment is not alive, neither the gate view nor the fallback query is touched.
        if (!this.flightFragment.isFragmentAlive()) {
            return;
        }
        this.flightFragment.gateUpgradeView.setVisibility(View.GONE);
        FlightFragment.queryUpgradeCabinTrip(this.flightFragment, this.ticketNo, this.detailInfo, this.errorMessage);
    }

    @Override
    public final void onDetailLoaded(QueryUpgradeCabinDetailInfo dto) {
        if (!this.flightFragment.isFragmentAlive()) {
            return;
        }

        // The gate view is hidden before branching, so every fallback path leaves it hidden.
        this.flightFragment.gateUpgradeView.setVisibility(View.GONE);

        // A null dto or a missing gateUpgrade section is treated like an error.
        if (dto == null || dto.gateUpgrade == null) {
            FlightFragment.queryUpgradeCabinTrip(this.flightFragment, this.ticketNo, this.detailInfo, this.errorMessage);
            return;
        }


        final int status = dto.gateUpgrade.status;
        // These three statuses hand control to the trip query instead of showing the gate view.
        if (status == 5 || status == 4 || status == 3) {
            FlightFragment.queryUpgradeCabinTrip(this.flightFragment, this.ticketNo, this.detailInfo, this.errorMessage);
        } else {
            // The cabin entry is hidden while the gate view is shown.
            this.flightFragment.upgradeCabinEntryView.setVisibility(View.GONE);
            this.flightFragment.gateUpgradeView.setVisibility(View.VISIBLE);

            // An unlisted status, such as 6 or -1, leaves simpleStatus empty and the status text
            // unchanged. The view is still shown and clickable.
            String simpleStatus = "";
            switch (status) {
                case 0:
                    this.flightFragment.gateUpgradeStatusText.setText(this.flightFragment.getString(2132017902));
                    simpleStatus = this.flightFragment.getString(2132017902);
                    break;
                case 1:
                    this.flightFragment.gateUpgradeStatusText.setText(this.flightFragment.getString(2132017903));
                    simpleStatus = this.flightFragment.getString(2132017903);
                    break;
                case 2:
                    this.flightFragment.gateUpgradeStatusText.setText(this.flightFragment.getString(2132017904));
                    simpleStatus = this.flightFragment.getString(2132017904);
                    break;
                case 3:
                    this.flightFragment.gateUpgradeStatusText.setText(this.flightFragment.getString(2132017905));
                    simpleStatus = this.flightFragment.getString(2132017905);
                    break;
                case 4:
                    this.flightFragment.gateUpgradeStatusText.setText(this.flightFragment.getString(2132017906));
                    simpleStatus = this.flightFragment.getString(2132017906);
                    break;
                case 5:
                    this.flightFragment.gateUpgradeStatusText.setText(this.flightFragment.getString(2132017907));
                    simpleStatus = this.flightFragment.getString(2132017907);
                    break;
                default:
                    break;
            }
            // The message is built once here from the status string. Only the default click branch
            // uses it.
            final String message = String.format(this.flightFragment.getString(2132017908), simpleStatus);
            this.flightFragment.gateUpgradeView.setOnClickListener(new View.OnClickListener() {

                @Override
                @SingleClick
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The click branches on the status captured at load time, not on any later
                    // response.
                    switch (status) {
                        case 0: {
                            //跳转到代付页面
                            QueryUpgradeCabinDetailInfo.GateUgrade gateUgrade = dto.gateUpgrade;
                            // The order number is passed as the raw params string. Status 2 passes
                            // JSON instead.
                            if (gateUgrade != null) {
                                H5Launcher h5c = new H5Launcher(flightFragment, "/gatechangeup/payfororder");
                                h5c.putExtra("KEY_URL_PARAMS_STR", gateUgrade.orderNo);
                                h5c.startForResult(100);
                            }
                        }
                        break;
                        case 2: {
                            // The ticket number is wrapped in a request object and serialized to
                            // JSON for the detail page's params.
                            UpgradeCabinDetailRequest request = new UpgradeCabinDetailRequest();
                            request.ticketNo = ticketNo;
                            String data = GsonWrap.toJson(request);
                            H5Launcher h5c = new H5Launcher(flightFragment, "/gatechangeup/cgpdetail");
                            h5c.putExtra("KEY_URL_PARAMS_STR", data);
                            h5c.startForResult(100);
                        }
                        break;
                        default:
                            // Status 1 and any status without its own case land here.
                            // JSONObject.put can throw the checked JSONException. If it does, the
                            // stack trace is printed and no page opens.
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("title", flightFragment.getString(2132017900));
                                jsonObject.put("message", message);
                                H5Launcher h5c = new H5Launcher(flightFragment, "/common/errorpage");
                                // The JSON is turned into a string through the NBS instrumentation
                                // wrapper and passed as the page's params string.
                                h5c.putExtra("KEY_URL_PARAMS_STR", NBSJSONObjectInstrumentation.toString(jsonObject));
                                h5c.startForResult(100);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
