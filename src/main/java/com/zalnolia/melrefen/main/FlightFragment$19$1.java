/*
 * Click handler for the meal-points row. It packs the flight date, ticket number, flight number
 * and origin and destination codes of the parent's FoodPointRequest into a JSON object, then opens
 * the H5 stroke-detail page with that JSON text as its parameters.
 */
package com.zalnolia.melrefen.main;

import android.view.View;

import com.melrefen.airlines.h5.H5Navigator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

final class FlightFragment$19$1 implements View.OnClickListener {
    final FlightFragment$19 parent;

    FlightFragment$19$1(FlightFragment$19 flightFragment$19) {
        this.parent = flightFragment$19;
    }

    @Override
    public final void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        JSONObject jSONObject = new JSONObject();
        // JSONObject.put can throw a checked JSONException; if it does, the trace is printed, the
        // page is not opened, and the exit call below still runs.
        try {
            jSONObject.put("flightDate", this.parent.request.flightDate);
            jSONObject.put("ticketNo", this.parent.request.ticketNo);
            jSONObject.put("flightNo", this.parent.request.flightNo);
            jSONObject.put("orgCode", this.parent.request.orgCode);
            jSONObject.put("dstCode", this.parent.request.dstCode);
            // The JSON is turned into text through the instrumentation wrapper's toString, not
            // directly.
            H5Navigator.create(this.parent.fragment, "/mealpoints/strokedetail").withParams(NBSJSONObjectInstrumentation.toString(jSONObject)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
