/*
 * Reacts to the upgrade-cabin detail query on behalf of a FlightFragment. A failed query, a
 * missing gateUpgrade or a status of 3, 4 or 5 hides the order layout and falls back to
 * loadTicketInfo. Any other status hides the upgrade-cabin layout and shows the order layout with
 * a status label. It then installs a click listener that opens one of three H5 pages according to
 * that status, each started with request code 100.
 */
package com.zalnolia.melrefen.main;

import android.view.View;

import com.melrefen.airlines.h5.H5Navigator;
import com.melrefen.airlines.repo.request.UpgradeCabinDetailRequest;
import com.melrefen.airlines.repo.response.QueryUpgradeCabinDetailInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.zalnolia.melrefen.business.flight.callback.UpgradeCabinCallback;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import org.json.JSONObject;

/**
 * Callback for the upgrade-cabin detail query. It keeps the ticket number, trip code and trip date
 * so every fallback path can call FlightFragment.loadTicketInfo with the same values.
 */
final class FlightFragment$9 implements UpgradeCabinCallback<QueryUpgradeCabinDetailInfo> {
	final FlightFragment flightFragment;
	final String ticketNo;
	final String tripCode;
	final String tripDate;
	
	FlightFragment$9(final FlightFragment flightFragment,
			final String ticketNo, final String tripCode, final String tripDate) {
		this.flightFragment = flightFragment;
		this.ticketNo = ticketNo;
		this.tripCode = tripCode;
		this.tripDate = tripDate;
	}
	
	@Override
	public final void onSuccess(final QueryUpgradeCabinDetailInfo queryUpgradeCabinDetailInfo) {
		// A response that arrives when the fragment's view is not ready is dropped without
		// touching any view or loading ticket info.
		if (!this.flightFragment.isViewReady()) {
			return;
		}
		// 8 is View.GONE; hiding the order layout first means every fallback path below leaves it
		// hidden.
		this.flightFragment.updateCabinOrderLayout.setVisibility(8);
		if (queryUpgradeCabinDetailInfo == null || queryUpgradeCabinDetailInfo.gateUpgrade == null) {
			this.flightFragment.loadTicketInfo(this.ticketNo, this.tripCode, this.tripDate);
			return;
		}
		// Captured in a final local so the click listener built below sees the status of this
		// response.
		final int status = queryUpgradeCabinDetailInfo.gateUpgrade.status;
		if (status == 5 || status == 4 || status == 3) {
			this.flightFragment.loadTicketInfo(this.ticketNo, this.tripCode, this.tripDate);
			return;
		}
		this.flightFragment.updateCabinLayout.setVisibility(8);
		// 0 is View.VISIBLE; from here the order layout replaces the upgrade-cabin layout.
		this.flightFragment.updateCabinOrderLayout.setVisibility(0);
		String upgradeStatus8p = "";
		//noinspection SwitchIntDef
		switch (status) {
			// A status the switch does not match leaves the label text unchanged and
			// upgradeStatus8p empty.
			case 0:
				this.flightFragment.updateCabinOrderText.setText(this.flightFragment
						.getString(R.string.flight__index__upgradeStatus_0));
				upgradeStatus8p = this.flightFragment
						.getString(R.string.flight__index__upgradeStatus_0);
				break;
			case 1:
				this.flightFragment.updateCabinOrderText.setText(this.flightFragment
						.getString(R.string.flight__index__upgradeStatus_1));
				upgradeStatus8p = this.flightFragment
						.getString(R.string.flight__index__upgradeStatus_1);
				break;
			case 2:
				this.flightFragment.updateCabinOrderText.setText(this.flightFragment
						.getString(R.string.flight__index__upgradeStatus_2));
				upgradeStatus8p = this.flightFragment
						.getString(R.string.flight__index__upgradeStatus_2);
				break;
			case 3:
				this.flightFragment.updateCabinOrderText.setText(this.flightFragment
						.getString(R.string.flight__index__upgradeStatus_3));
				upgradeStatus8p = this.flightFragment
						.getString(R.string.flight__index__upgradeStatus_3);
				break;
			case 4:
				this.flightFragment.updateCabinOrderText.setText(this.flightFragment
						.getString(R.string.flight__index__upgradeStatus_4));
				upgradeStatus8p = this.flightFragment
						.getString(R.string.flight__index__upgradeStatus_4);
				break;
			case 5:
				this.flightFragment.updateCabinOrderText.setText(this.flightFragment
						.getString(R.string.flight__index__upgradeStatus_5));
				upgradeStatus8p = this.flightFragment
						.getString(R.string.flight__index__upgradeStatus_5);
				break;
		}
		// The status label is substituted into the error template once here; only the click
		// listener's last branch shows it.
		final String errorMessage = String.format(
                flightFragment.getString(R.string.flight__index__upgrade_detail_error),
                upgradeStatus8p);
		this.flightFragment.updateCabinOrderLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			@SingleClick
			public void onClick(final View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				// Status 2 opens the detail page with a JSON request that carries only the ticket
				// number.
				if (status == 2) {
					final UpgradeCabinDetailRequest upgradeCabinDetailRequest = new UpgradeCabinDetailRequest();
					upgradeCabinDetailRequest.ticketNo = ticketNo;
					final String string = GsonWrap.toJsonWithOptions(upgradeCabinDetailRequest, false);
					H5Navigator.with(flightFragment, "/gatechangeup/cgpdetail").params(string)
									   .startForResult(100);
				} else if (status == 0) {
					// The order number is read from the response at click time, and no page opens
					// when gateUpgrade is null.
					final QueryUpgradeCabinDetailInfo.GateUgrade gateUpgrade = queryUpgradeCabinDetailInfo.gateUpgrade;
					if (gateUpgrade != null) {
						H5Navigator.with(flightFragment, "/gatechangeup/payfororder").params
								(gateUpgrade.orderNo).startForResult(100);
					}
				} else {
					// JSONObject.put declares JSONException, hence the try; on any exception the
					// stack trace is printed and no error page opens.
					try {
						final JSONObject jsonObject = new JSONObject();
						jsonObject.put("title", flightFragment
								.getString(R.string.flight__index__update_cabin_order));
						jsonObject.put("message", errorMessage);
						H5Navigator.with(flightFragment, "/common/errorpage")
								.params(NBSJSONObjectInstrumentation.toString(jsonObject)).startForResult(100);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}
	
	/**
	 * A failed query takes the same fallback as an empty response: hide the order layout and load
	 * the ticket info.
	 */
	@Override
	public final void onFailed() {
		if (!this.flightFragment.isViewReady()) {
			return;
		}
		this.flightFragment.updateCabinOrderLayout.setVisibility(8);
		this.flightFragment.loadTicketInfo(this.ticketNo, this.tripCode, this.tripDate);
	}
}
