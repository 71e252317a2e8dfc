package com.zalnolia.melrefen.business.ticket_book.select_airport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationFragment;
import com.zalnolia.melrefen.business.ticket_book.select_airport.section.SectionNames;
import com.zalnolia.melrefen.data_repo.model.response.QueryAirportInfo;
import com.zalnolia.melrefen.main.util.AirportSectionBuilder;

import java.util.List;

@NBSInstrumented
public class AirportListFragment extends BaseTitleNavigationFragment implements View.OnClickListener,
        AirportListAdapter.OnAirportSelectListener {
    public View rootView;
    public LayoutInflater inflater;

    public ListView listView;

    public AirportListAdapter adapter;

    public static AirportListFragment newInstance() {
        return new AirportListFragment();
    }

    @Override
    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = this.inflater.inflate(R.layout.ticket_book__selectairport_content_list__layout, container, false);

        listView = (ListView) rootView.findViewById(R.id.lv_selectAirport);
        return rootView;
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Only the tracing hooks run here. A click triggers no other action.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Does nothing before the view exists, while listView is still null. airportListObj must not
     * be null. Each call builds a fresh adapter that replaces the previous one and its listener.
     */
    public final void showAirports(QueryAirportInfo.AirportListObj airportListObj,
                                    List<QueryAirportInfo.AirportInfo> historyAirports) {
        if (listView != null) {
            this.adapter = new AirportListAdapter(getContext(), listView, airportListObj.airportList,
                    airportListObj.hotList, AirportSectionBuilder.buildHistoryList(historyAirports));
            this.adapter.setOnAirportSelectListener(this);
            listView.setAdapter(this.adapter);
        }
    }

    /**
     * The host activity must be a SelectAirportActivity, or the cast fails.
     */
    @Override
    public final void onAirportSelected(QueryAirportInfo.AirportInfo airportInfo) {
        ((SelectAirportActivity) getActivity()).selectAirport(airportInfo);
    }

    /**
     * section must be non-null and non-empty. Apart from the top section, only its first character
     * is used to look up a position.
     */
    public final void scrollToSection(String section) {
        if (section.equals(SectionNames.getTopSection())) {
            listView.setSelection(0);
        } else {
            // With no adapter this falls back to the top. A result of -1 means no such section and
            // leaves the scroll position unchanged.
            int position = adapter != null ? adapter.getPositionForSection(section.charAt(0)) : 0;
            if (position != -1) {
                listView.setSelection(position);
            }
        }
    }

}
