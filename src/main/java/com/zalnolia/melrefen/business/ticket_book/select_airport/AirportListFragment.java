/*
 * One tab of the airport picker, showing a sectioned list of all airports, hot airports and
 * recently chosen airports. Data may arrive through setAirportData before the view exists. In that
 * case it is kept in the pending fields and shown by onFirstCreateView; once the list exists, it
 * is shown immediately by building a new adapter. setExcludeInternational must be called before
 * setAirportData to take effect. Selections are passed on to the host activity, and updateLocation
 * only works once an adapter exists and location is enabled.
 */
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
import com.melrefen.airlines.repo.response.QueryAirportInfo;
import com.zalnolia.melrefen.main.airport.AirportCache;
import com.zalnolia.melrefen.main.util.AirportSectionBuilder;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AirportListFragment extends BaseTitleNavigationFragment implements View.OnClickListener,
        AirportListAdapter.OnAirportSelectListener {
    public View rootView;
    public LayoutInflater inflater;

    public ListView listView;

    public AirportListAdapter adapter;

    /** The data given before the list view existed; shown once it does. */
    private QueryAirportInfo.AirportListObj pendingAirportListObj;
    /**
     * The history list that goes with the pending lists. It is replayed together with them and can
     * be empty but never null once set.
     */
    private List<QueryAirportInfo.AirportInfo> pendingHistory;
    private boolean excludeInternational;
    /**
     * Starts true and is overwritten by each setAirportData call. When false, updateLocation does
     * nothing.
     */
    private boolean locationEnabled = true;

    public static AirportListFragment newInstance() {
        return new AirportListFragment();
    }

    @Override
    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = this.inflater.inflate(R.layout.ticket_book__selectairport_content_list__layout, container, false);

        listView = rootView.findViewById(R.id.lv_selectAirport);
        // Replays data that arrived before the list view existed.
        if (pendingAirportListObj != null) {
            showAirports(pendingAirportListObj, pendingHistory);
        }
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
     * Only the tracing hooks run; a click has no other effect here.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    public final void showAirports(QueryAirportInfo.AirportListObj airportListObj,
                                    List<QueryAirportInfo.AirportInfo> historyAirports) {
        // Without a list view, nothing is shown; the data stays pending. Every call builds a fresh
        // adapter, and airportListObj must not be null.
        if (listView != null) {
            this.adapter = new AirportListAdapter(getContext(), listView, airportListObj.airportList,
                    airportListObj.hotList, AirportSectionBuilder.buildHistoryList(historyAirports));
            this.adapter.setOnAirportSelectListener(this);
            listView.setAdapter(this.adapter);
        }
    }

    @Override
    public final void onAirportSelected(QueryAirportInfo.AirportInfo airportInfo) {
        ((SelectAirportActivity) getActivity()).onAirportSelected(airportInfo);
    }

    public final void scrollToSection(String section) {
        // The section must not be null. The top section jumps to the first row, and any other
        // section uses its first character, so "B" looks up the position of 'B'.
        if (section.equals(SectionNames.getTopSection())) {
            listView.setSelection(0);
        } else {
            int position = adapter != null ? adapter.getPositionForSection(section.charAt(0)) : 0;
            // A position of -1 means the section has no rows, so the list stays where it is.
            // Without an adapter, the position falls back to 0.
            if (position != -1) {
                listView.setSelection(position);
            }
        }
    }


    /** International airports are left out of this tab's lists when set (before setAirportData). */
    public final void setExcludeInternational(boolean excludeInternational) {
        this.excludeInternational = excludeInternational;
    }

    /**
     * The tab's airports: hot and full lists of airportListObj, the history picked out of
     * allAirports by the recently chosen codes. Without location the location section stays empty.
     */
    public final void setAirportData(QueryAirportInfo.AirportListObj airportListObj,
                                     List<QueryAirportInfo.AirportInfo> allAirports, boolean locationEnabled) {
        // A null argument is ignored entirely, and the location flag is not updated either.
        if (airportListObj == null) {
            return;
        }
        this.locationEnabled = locationEnabled;
        QueryAirportInfo.AirportListObj shown = airportListObj;
        if (excludeInternational) {
            // Filtering builds a new object, so the caller's lists are left untouched.
            shown = new QueryAirportInfo.AirportListObj();
            shown.hotList = withoutInternational(airportListObj.hotList);
            shown.airportList = withoutInternational(airportListObj.airportList);
        }
        List<QueryAirportInfo.AirportInfo> history = new ArrayList<>();
        if (allAirports != null) {
            // History follows the order of the recent codes. For each code, the first airport in
            // allAirports with that code is taken. A code with no match, or one that is
            // international while exclusion is on, is dropped. For example, recent codes X, Y with
            // only Y in allAirports give a history of just Y.
            for (com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo recent : AirportCache.getRecent()) {
                for (QueryAirportInfo.AirportInfo info : allAirports) {
                    if (info != null && recent.code != null && recent.code.equals(info.code)
                            && !(excludeInternational && info.inter)) {
                        history.add(info);
                        break;
                    }
                }
            }
        }
        // Storing before showing lets onFirstCreateView show the data if the view does not exist
        // yet.
        pendingAirportListObj = shown;
        pendingHistory = history;
        showAirports(shown, history);
    }

    private static List<QueryAirportInfo.AirportInfo> withoutInternational(List<QueryAirportInfo.AirportInfo> airports) {
        List<QueryAirportInfo.AirportInfo> result = new ArrayList<>();
        // A null list gives an empty list, and null entries are dropped as well as international
        // ones.
        if (airports != null) {
            for (QueryAirportInfo.AirportInfo info : airports) {
                if (info != null && !info.inter) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    /** Scrolls to the section of the side bar's letter (the hot letter included). */
    public final void scrollToLetter(String letter) {
        // Null or empty letters, or a call before the view exists, are ignored, which protects
        // scrollToSection from a null section or list.
        if (letter == null || letter.isEmpty() || listView == null) {
            return;
        }
        scrollToSection(letter);
    }

    /** Shows the located airport (or the location state text) at the head of the list. */
    public final void updateLocation(List<QueryAirportInfo.AirportInfo> locationAirports,
                                     QueryAirportInfo.AirportInfo locatedAirport) {
        // Ignored when location is disabled or when no data has been shown yet. Only the located
        // airport is passed to the adapter.
        if (!locationEnabled || adapter == null) {
            return;
        }
        adapter.updateLocation(locatedAirport);
    }
}
